/*
 * Loads emoticon entries once from an XML raw resource and gives each entry display text from a
 * string resource named after it. Chat text is then rewritten with that list. getExpressions
 * builds the list lazily, and getClubExpressionUtil keeps one shared instance. The replace methods
 * swap display text for an entry's pic_m or number value. The span methods turn regex matches into
 * inline images by looking up the matched text as a drawable field name.
 */
package com.BraveNia;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;

import com.v1.newlinephone.im.VphoneApp;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.linphone.R;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class ClubExpressionUtil {

    /**
     * The single shared instance, created on the first call to getClubExpressionUtil.
     */
    private static ClubExpressionUtil expressionUtil;

    public ClubExpressionUtil() {
        expressionList = getExpressions();
    }

    /**
     * Field initializers run before the constructor body, so this call does the parse and the
     * constructor's own call only returns the cached list.
     */
    private ArrayList<Expression> expressionList = getExpressions();

    public ArrayList<Expression> getExpressions() {
        // Loading happens only while the list is null. Later calls return the same list object.
        if (expressionList == null) {
            InputStream is = VphoneApp.getContext().getResources()
                    .openRawResource(R.raw.authenticator);
            expressionList = getExpressionsFromXml(is, "expression");

            int j = expressionList.size();
            for (int i = 0; i < j; i++) {
                try {
                    // An entry whose name is the two-character text "" gets no real name. For
                    // every other entry, the name must match a field of the string resource class,
                    // and that field's int is the id passed to getString.
                    if (!expressionList.get(i).getName().equals("\"\"")) {
                        // 根据表情名称从字符串资源中取得显示文字
                        java.lang.reflect.Field item = com.v1.newlinephone.im.R.string.class
                                .getField(expressionList.get(i).getName());
                        int id = item.getInt(new com.v1.newlinephone.im.R.string());
                        String realName = VphoneApp.getContext().getResources()
                                .getString(id);
                        expressionList.get(i).setRealName(realName);
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return expressionList;
    }

    /**
     * Builds one Expression per element with the given tag from the text of its type, pic_m,
     * pic_b, name and number children. The type text must parse as an int.
     */
    private ArrayList<Expression> getExpressionsFromXml(
            InputStream inputStream, String nodeName) {
        ArrayList<Expression> types = new ArrayList<Expression>();
        try {
            DocumentBuilder builder = DocumentBuilderFactory.newInstance()
                    .newDocumentBuilder();
            Document doc = builder.parse(inputStream);
            Element root = doc.getDocumentElement();
            NodeList list = root.getElementsByTagName(nodeName);
            for (int i = 0; i < list.getLength(); i++) {
                Expression expression = new Expression();
                // If a child element is missing or empty, a null is dereferenced and the exception
                // is not among those caught, so it leaves the method.
                Element expressionElement = (Element) list.item(i);
                Element type = (Element) expressionElement
                        .getElementsByTagName("type").item(0);
                expression.setType(Integer.parseInt(type.getFirstChild()
                        .getNodeValue()));
                Element pic_m = (Element) expressionElement
                        .getElementsByTagName("pic_m").item(0);
                expression.setPic_m(pic_m.getFirstChild().getNodeValue());
                Element pic_b = (Element) expressionElement
                        .getElementsByTagName("pic_b").item(0);
                expression.setPic_b(pic_b.getFirstChild().getNodeValue());

                Element name = (Element) expressionElement
                        .getElementsByTagName("name").item(0);
                expression.setName(name.getFirstChild().getNodeValue());
                Element number = (Element) expressionElement
                        .getElementsByTagName("number").item(0);
                expression.setNumber(number.getFirstChild().getNodeValue());
                types.add(expression);
            }
        } catch (IOException | SAXException | ParserConfigurationException e) {
            Log.e("ClubExpressionUtil", "Failed to load expressions", e);
        }
        return types;
    }

    public static ClubExpressionUtil getClubExpressionUtil() {
        if (expressionUtil == null) {
            expressionUtil = new ClubExpressionUtil();
        }
        return expressionUtil;
    }

    /**
     * 图文混排：将匹配到的表情文字替换为图片
     */
    public SpannableString getExpressionString(Context context, String str,
                                               String zhengze) {
        // The pattern is compiled case-insensitively and matched from offset 0. Any exception is
        // logged, and the string comes back with whatever spans were set before it.
        SpannableString spannableString = new SpannableString(str);
        Pattern sinaPatten = Pattern
                .compile(zhengze, Pattern.CASE_INSENSITIVE);
        try {
            dealExpression(context, spannableString, sinaPatten, 0);
        } catch (Exception e) {
            Log.e("dealExpression", e.getMessage());
        }
        return spannableString;
    }

    public void dealExpression(Context context,
                               SpannableString spannableString, Pattern patten, int start)
            throws Exception {
        Matcher matcher = patten.matcher(spannableString);
        // The outer loop caps the number of images. Each pass lets the same matcher continue and
        // stops after one span, so a 10-character string gets at most 10 / 4 = 2 images.
        for (int i = 0; i < spannableString.length() / 4; i++) {
            while (matcher.find()) {
                String key = matcher.group();
                if (matcher.start() < start) {
                    continue;
                }
                // The matched text is used as a drawable field name. If no such field exists,
                // NoSuchFieldException leaves the method and ends the whole pass.
                Field field = com.v1.newlinephone.im.R.drawable.class
                        .getDeclaredField(key);
                int resId = Integer.parseInt(field.get(null).toString());
                if (resId == 0) {
                    continue;
                }
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inSampleSize = 1;

                Bitmap bitmap = BitmapFactory.decodeResource(
                        context.getResources(), resId, opts);
                ImageSpan imageSpan = new ImageSpan(bitmap);
                int end = matcher.start() + key.length();
                spannableString.setSpan(imageSpan, matcher.start(), end,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                break;
            }
        }
    }

    public String replace(String paramString, Context paramContext) {
        int j = expressionList.size();
        for (int i = 0; i < j; i++) {
            if (!TextUtils.isEmpty(expressionList.get(i).getRealName())) {
                if (paramString.contains(expressionList.get(i).getRealName())) {
                    // The pattern is a backslash followed by the real name, so its first character
                    // is matched literally and the rest is read as regex. As with any
                    // String.replaceAll, a $ or backslash in the replacement is treated specially.
                    paramString = paramString.replaceAll(
                            "\\" + expressionList.get(i).getRealName(),
                            expressionList.get(i).getPic_m());
                }
            }
        }
        return paramString;
    }

    /**
     * 图文混排：将匹配到的表情文字替换为图片
     */
    public SpannableString getExpressionsString(Context context, String str,
                                                String zhengze) {
        // Same steps as getExpressionString, also using the looping dealExpression rather than the
        // recursive dealExpressions.
        SpannableString spannableString = new SpannableString(str);
        Pattern sinaPatten = Pattern
                .compile(zhengze, Pattern.CASE_INSENSITIVE);
        try {
            dealExpression(context, spannableString, sinaPatten, 0);
        } catch (Exception e) {
            Log.e("dealExpression", e.getMessage());
        }
        return spannableString;
    }

    /**
     * 将文本中的表情文字替换为对应的图片名
     */
    public String replaceWithNumber(String paramString, Context paramContext) {
        // Gives the same result as replace, inserting pic_m values, but skips null list entries
        // and returns null or empty text unchanged.
        int j = expressionList.size();
        for (int i = 0; i < j; i++) {
            if (!TextUtils.isEmpty(paramString)){
                if (expressionList.get(i) != null) {
                    if (!TextUtils
                            .isEmpty(expressionList.get(i).getRealName())) {
                        if (paramString.contains(expressionList.get(i)
                                .getRealName())) {
                            paramString = paramString.replaceAll("\\"
                                            + expressionList.get(i).getRealName(),
                                    expressionList.get(i).getPic_m());
                        }
                    }
                }
            }
        }
        return paramString;
    }

    /**
     * 将文本中的表情文字替换为对应的表情编号
     */
    public String getExpressionNumber(String paramString, Context paramContext) {
        // Like replace, but inserts each entry's number value. The text must not be null once any
        // entry has a real name, since contains is called on it.
        int j = expressionList.size();
        for (int i = 0; i < j; i++) {
            if (!TextUtils.isEmpty(expressionList.get(i).getRealName())) {
                if (paramString.contains(expressionList.get(i).getRealName())) {
                    paramString = paramString.replaceAll("\\"
                                    + expressionList.get(i).getRealName(),
                            expressionList.get(i).getNumber());
                }
            }
        }
        return paramString;
    }

    /**
     * 图文混排：从 start 位置起递归地将表情文字替换为图片
     */
    public void dealExpressions(Context context,
                                SpannableString spannableString, Pattern patten, int start)
            throws SecurityException, NoSuchFieldException,
            NumberFormatException, IllegalArgumentException,
            IllegalAccessException {
        // Places one span for the first usable match at or after start, then recurses with a fresh
        // matcher from that span's end. For example, a match at 2 to 6 in a 12-character string
        // leads to a call with start 6, which skips any match starting before 6.
        Matcher matcher = patten.matcher(spannableString);
        while (matcher.find()) {
            String key = matcher.group();
            if (matcher.start() < start) {
                continue;
            }
            Field field = com.v1.newlinephone.im.R.drawable.class
                    .getDeclaredField(key);
            int resId = Integer.parseInt(field.get(null).toString());
            if (resId == 0) {
                continue;
            }
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                    resId);
            ImageSpan imageSpan = new ImageSpan(bitmap);
            int end = matcher.start() + key.length();
            spannableString.setSpan(imageSpan, matcher.start(), end,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            if (end < spannableString.length()) {
                dealExpressions(context, spannableString, patten, end);
            }
            break;
        }
    }

    /**
     * Compares against each entry's name, not its display text, using exact, case-sensitive
     * equals.
     */
    public boolean isTextIsExpression(String text) {
        for (Expression expression : expressionList) {
            if (text.equals(expression.getName())) {
                return true;
            }
        }
        return false;
    }
}
