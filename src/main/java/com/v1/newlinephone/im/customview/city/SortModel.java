/*
 * A list row for friends or group members that adds online state, real nickname and type to the
 * inherited contact fields. Equality and hashing use userId alone, so sets and list lookups treat
 * two rows with the same id as one person.
 */
package com.v1.newlinephone.im.customview.city;

import com.v1.newlinephone.im.modeldata.FriendInvite;

/**
 * 好友/群成员列表的一行：在 FriendInvite（头像、昵称、性别、userId、排序字母等）之外
 * 加上在线状态、真实昵称和类型。两行 userId 相同即视为同一人。
 */
public class SortModel extends FriendInvite {

    /**
     * These start as empty strings, not null.
     */
    private String netstate = "";
    private String realNickName = "";
    private String type = "";

    public SortModel() {
    }

    public SortModel(String headIcon, String nickName, String userId) {
        setHeadIcon(headIcon);
        setNickName(nickName);
        setUserId(userId);
    }

    public String getNetstate() {
        return netstate;
    }

    public void setNetstate(String netstate) {
        this.netstate = netstate;
    }

    public String getRealNickName() {
        return realNickName;
    }

    public String getType() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SortModel)) {
            return false;
        }
        String id = getUserId();
        // A null userId is equal only to the same instance, and only SortModel instances can
        // match.
        return id != null && id.equals(((SortModel) o).getUserId());
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, which agrees with equals.
        return getUserId() != null ? getUserId().hashCode() : 0;
    }
}
