/*
 * Caches chat history and push messages on disk through ACache, each entry being a serialized
 * ArrayList stored under a string key. initialize must run before getInstance, which returns null
 * until then; getACache rebuilds the cache from the context saved by initialize. Group history is
 * appended per group and capped at 500 items. Order pushes and system pushes are added to the
 * front of lists chosen by their sub-type. Message-list entries are merged into an existing entry
 * of the same kind by adding unread counts. getGroupName and getSkillsName look up names in lists
 * stored earlier with putObjectPush(key, datas).
 */
package com.v1.newlinephone.im.utils;

import android.content.Context;

import com.BraveNia.Conversation;
import com.v1.newlinephone.im.modeldata.GroupListData;
import com.v1.newlinephone.im.modeldata.MesaPushInfo;
import com.v1.newlinephone.im.modeldata.PushOrderInfo;
import com.v1.newlinephone.im.modeldata.PushPushInfo;
import com.v1.newlinephone.im.modeldata.SkillsListData;

import java.util.ArrayList;
import java.util.Iterator;

import org.afinal.simplecache.ACache;

public class ACacheUtils {
    /**
     * These values are compared with PushPushInfo.getMessageType() to choose the cache list.
     */
    private final static String MESA_TYPE_PUSH = "push";
    private final static String MESA_TYPE_ORDER = "order";
    private final static String MESA_TYPE_EVALUATE = "evaluate";
    /**
     * Compared with PushOrderInfo.getSmallType(): "0" selects the apply list, and any other value
     * goes to the doing list.
     */
    private final static String ORDER_APPLY = "0";
    private final static String ORDER_DOING = "1";
    /**
     * Kept by initialize so getACache can reopen the cache without a caller-supplied context.
     */
    private static Context mContext = null;
    private static ACacheUtils instance = null;
    private ACache mACache = null;


    /**
     * 构造方法
     *
     * @param context
     */
    public ACacheUtils(Context context) {
        mACache = ACache.get(context);
    }

    /**
     * 初始化
     *
     * @param context
     */
    public static void initialize(Context context) {
        // Each call replaces the previous singleton; getInstance returns null until this has run
        // once.
        mContext = context;
        instance = new ACacheUtils(context);
    }

    /**
     * 获取单例
     *
     * @return
     */
    public static ACacheUtils getInstance() {
        return instance;
    }


    /**
     * 获取ACache实例
     *
     * @return
     */
    private ACache getACache() {
        if (mACache == null) {
            mACache = ACache.get(mContext);
        }
        return mACache;
    }


    /**
     * 存入单个对象
     */
    public void putObjectHistory(String groupId, Conversation.MsgItem item) {
        // The key is the prefix plus the group id, shared with the clear and get methods, e.g.
        // group "42" uses "key_group_history42".
        String key = "key_group_history" + groupId;

        // A missing key deserializes to null, so the first message for a group starts a new list.
        ArrayList<Conversation.MsgItem> mDatas = (ArrayList<Conversation.MsgItem>) getACache().getAsObject(key);
        if (mDatas == null)
            mDatas = new ArrayList<>();


        // The oldest item, at index 0, is dropped once 500 are held, so the list never exceeds
        // 500: 500 items, remove one, add one, 500 again.
        if (mDatas.size() >= 500) mDatas.remove(0);//最多保留500条

        mDatas.add(item);

        // The whole list is serialized again on every append.
        getACache().put(key, mDatas);
    }

    /**
     * 清空该群的本地聊天记录
     *
     * @return
     */
    public boolean clearObjectHistory(String groupId) {
        String key = "key_group_history" + groupId;
        // Returns ACache's own result for removing the key.
        return getACache().remove(key);
    }

    /**
     * 取出单个对象
     */
    public ArrayList<Conversation.MsgItem> getObjectHistory(String groupId) {
        String key = "key_group_history" + groupId;
        // Never returns null: an empty list when nothing is cached, otherwise items oldest first.
        ArrayList<Conversation.MsgItem> mData = (ArrayList<Conversation.MsgItem>) getACache().getAsObject(key);
        if (mData == null)
            mData = new ArrayList<>();
        return mData;
    }

    /**
     * 清空全部缓存
     */
    public void clearAll() {
        getACache().clear();
    }


    public String getGroupName(String groupId) {
        // Reads the list stored under "key_group_list"; the first item whose group id matches
        // wins, and "" is returned when the list is missing or nothing matches.
        ArrayList<GroupListData.Data> mData = (ArrayList<GroupListData.Data>) getObjectPush("key_group_list");
        String sGroupName = "";
        if (mData == null)
            mData = new ArrayList<>();

        if (mData.size() != 0) {
            for (GroupListData.Data item : mData) {
                if (item.getGroupId().equals(groupId)) {
                    sGroupName = item.getName();
                    break;
                }
            }
        }

        return sGroupName;

    }


    public String getSkillsName(String skillId) {
        // Same lookup as getGroupName, over the list stored under "key_skill_service_list",
        // matching on skill id.
        ArrayList<SkillsListData> mData = (ArrayList<SkillsListData>) getObjectPush("key_skill_service_list");
        String sSkillName = "";
        if (mData == null)
            mData = new ArrayList<>();

        if (mData.size() != 0) {
            for (SkillsListData item : mData) {
                if (item.getSkillsId().equals(skillId)) {
                    sSkillName = item.getName();
                    break;
                }
            }
        }

        return sSkillName;

    }


    public <T> void putObjectPush(String key, ArrayList<T> datas) {

        // A null list is ignored, so the existing cached value stays; a non-null list replaces the
        // whole value under the key.
        if (datas != null) {
            getACache().put(key, datas);
        }
    }


    /**
     * 存消息推送对象
     */
    public void putObjectPush(Object object) {
        // The branch is chosen by runtime type; objects of any other type are not stored.
        if (object instanceof PushOrderInfo) {
            PushOrderInfo item = (PushOrderInfo) object;

            String sACacheKey;
            if (item.getSmallType().equals(ORDER_APPLY))
                sACacheKey = "key_push_type_order_apply";
            else
                sACacheKey = "key_push_type_order_doing";

            ArrayList<PushOrderInfo> mDatas_pushOrder = (ArrayList<PushOrderInfo>) getACache().getAsObject(sACacheKey);
            if (mDatas_pushOrder == null)
                mDatas_pushOrder = new ArrayList<>();

            // Newest first: each order push is inserted at index 0, and no size cap applies here.
            mDatas_pushOrder.add(0, (PushOrderInfo) object);

            getACache().put(sACacheKey, mDatas_pushOrder);

        } else if (object instanceof PushPushInfo) {
            PushPushInfo item = (PushPushInfo) object;
            // Only the "push" and "evaluate" message types are stored; other values fall through
            // and nothing is written.
            if (item.getMessageType().equals(MESA_TYPE_PUSH)) {
                ArrayList<PushPushInfo> mDatas_pushPush = (ArrayList<PushPushInfo>) getACache().getAsObject("key_push_type_push");
                if (mDatas_pushPush == null)
                    mDatas_pushPush = new ArrayList<>();

                mDatas_pushPush.add(0, item);

                getACache().put("key_push_type_push", mDatas_pushPush);
            } else if (item.getMessageType().equals(MESA_TYPE_EVALUATE)) {
                ArrayList<PushPushInfo> mDatas_pushPush = (ArrayList<PushPushInfo>) getACache().getAsObject("key_push_type_evaluate");
                if (mDatas_pushPush == null)
                    mDatas_pushPush = new ArrayList<>();

                mDatas_pushPush.add(0, item);

                getACache().put("key_push_type_evaluate", mDatas_pushPush);
            }
        } else if (object instanceof MesaPushInfo) {
            MesaPushInfo item = (MesaPushInfo) object;

            ArrayList<MesaPushInfo> mDatas_mesaPush = (ArrayList<MesaPushInfo>) getACache().getAsObject("key_push_type_msg");
            if (mDatas_mesaPush == null) {
                mDatas_mesaPush = new ArrayList<>();
            }

            // The first cached entry that matches the new item's rule absorbs it: the unread
            // counts are added and the latest content and time are copied. For example, a cached
            // type-4 entry for the same user with iNum 2, plus a new item with iNum 3, gives 5.
            if (mDatas_mesaPush.size() != 0) {
                boolean isInner = false;
                for (MesaPushInfo itm : mDatas_mesaPush) {
                    int iNum = item.getiNum();
                    // Type 4 matches an entry with the same type and the same user id.
                    if (item.getsType() == 4) {//同入口的单聊
                        if (item.getsType() == itm.getsType() && item.getsUserId().equals(itm.getsUserId())) {
                            itm.setiNum(itm.getiNum() + iNum);
                            itm.setsContent(item.getsContent());
                            itm.setsTime(item.getsTime());
                            itm.setsIcon(item.getsIcon());
                            itm.setResIcon(item.getResIcon());
                            itm.setResIcon(item.getResIcon());
                            itm.setsType(item.getsType());
                            isInner = true;
                            break;
                        }
                    } else if (item.getsType() == 5) {//群聊
                        if (item.getsGroudChatId().equals(itm.getsGroudChatId())) {
                            itm.setiNum(itm.getiNum() + iNum);
                            itm.setsContent(item.getsContent());
                            itm.setsTime(item.getsTime());
                            itm.setsIcon(item.getsIcon());
                            itm.setResIcon(item.getResIcon());
                            itm.setsGroudChatId(item.getsGroudChatId());
                            itm.setsGroupName(item.getsGroupName());
                            itm.setResIcon(item.getResIcon());
                            isInner = true;
                            break;
                        }
                    } else if (item.getsType() == 7) {//通讯录
                        if (item.getsUserId().equals(itm.getsUserId()) && item.getsType() == itm.getsType()) {
                            itm.setiNum(itm.getiNum() + iNum);
                            itm.setsContent(item.getsContent());
                            itm.setsTime(item.getsTime());
                            itm.setsIcon(item.getsIcon());
                            isInner = true;
                            break;
                        }
                    } else {//其他入口
                        if (item.getsType() == itm.getsType()) {
                            itm.setiNum(itm.getiNum() + iNum);
                            itm.setsContent(item.getsContent());
                            itm.setsTime(item.getsTime());
                            itm.setsTitle(item.getsTitle());
                            isInner = true;
                            break;
                        }
                    }
                }

                // With no match, the new item goes to the front; merged entries keep their
                // position in the list.
                if (!isInner) {
                    mDatas_mesaPush.add(0, item);
                }
            } else {
                mDatas_mesaPush.add(item);
            }
            getACache().put("key_push_type_msg", mDatas_mesaPush);
        }
    }


    /**
     * 取消息推送对象
     */
    public Object getObjectPush(String acacheKey) {
        // Returns the raw deserialized object, or null if nothing is stored; callers cast it to
        // the list type stored under that key.
        return getACache().getAsObject(acacheKey);
    }
}
