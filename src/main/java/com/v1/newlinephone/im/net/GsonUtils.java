/*
 * Turns response text into Gson trees, objects or arrays, and turns trees or strings into typed
 * models. parserTByJsonElement finds its target type on the callback's own class, while
 * parserTByType takes the type from the caller. The three string parsers return null for an empty
 * string. json2Model returns null when Gson fails.
 */
package com.v1.newlinephone.im.net;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class GsonUtils {
    public interface OnParserTCallBack<T>{
        public void onParser(T data);
    }

    public static <T> void parserTByJsonElement(JsonElement jsonElement, OnParserTCallBack<T> onParserTCallBack){
        if(jsonElement == null || onParserTCallBack == null) return;
        // 取回调接口上声明的泛型类型作为解析目标
        Type[] genericInterfaces = onParserTCallBack.getClass().getGenericInterfaces();
        // The cast and index 0 require the callback's class to name OnParserTCallBack with a
        // concrete type argument as its first interface. An example is new
        // OnParserTCallBack<User>(){...}. A lambda or raw implementation gives no
        // ParameterizedType, and the cast throws.
        ParameterizedType type = (ParameterizedType) genericInterfaces[0];
        Type actualTypeArguments = type.getActualTypeArguments()[0];
        T t = new Gson().fromJson(jsonElement, actualTypeArguments);
        onParserTCallBack.onParser(t);
    }

    public static <T> T parserTByType(JsonElement jsonElement, Type type){
        T t = null;
        if(jsonElement != null && type != null){
            t = new Gson().fromJson(jsonElement, type);
        }
        return t;
    }

    public static JsonElement parserJsonElementByResult(String result){
        JsonElement jr = null;
        // Only the exact empty string skips parsing. Any other text goes to JsonParser, which
        // throws on malformed input.
        if(!"".equals(result)){
            jr = new JsonParser().parse(result);
            if(jr.isJsonNull()){
            }
        }

        // A JsonNull element is returned as is, so callers must test isJsonNull as well as null.
        return jr;
    }

    public static JsonObject parserJsonObjectByResult(String result){
        JsonObject jr = null;
        if(!"".equals(result)){
            JsonElement je = new JsonParser().parse(result);
            if(!je.isJsonNull()){
                // getAsJsonObject throws IllegalStateException when the text is a JSON array or
                // primitive.
                jr = je.getAsJsonObject();
            }
        }

        return jr;
    }

    public static JsonArray parserJsonArrayByResult(String result){
        JsonArray jr = null;
        if(!"".equals(result)){
            JsonElement je = new JsonParser().parse(result);
            if(!je.isJsonNull()){
                // getAsJsonArray throws IllegalStateException when the text is a JSON object or
                // primitive.
                jr = je.getAsJsonArray();
            }
        }
        return jr;
    }

    /**
     * 请求到的统一json解析
     * @param jsonStr   请求到的json
     * @return 解析成为对象
     */
    public static <T> T json2Model(String jsonStr,Class<T> cls) {
        T model = null;
        try {
            Gson gson = new Gson();
            model = gson.fromJson(jsonStr, cls);

        } catch (Exception e) {
            // Any Gson failure is printed and swallowed, so a null result can mean bad input as
            // well as empty input.
            e.printStackTrace();

        }
        return model;

    }

}
