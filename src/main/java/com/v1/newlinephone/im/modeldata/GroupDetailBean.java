/*
 * Wraps a group-detail reply: a message and a status string, plus a DataEntity that bundles the
 * group's info, the current user's member record, the host's record and the member list. Each
 * nested entity is a static class with its own setters and getters, so parts can be built and
 * filled separately, attached to a DataEntity, and then placed in the outer bean through setData.
 * Nothing is validated or derived, and fields read null or 0 until set.
 */
package com.v1.newlinephone.im.modeldata;

import java.io.Serializable;
import java.util.List;

/**【获取群组详细信息】
 * 群主信息id,昵称,头像
 * 自己信息
 * 群信息
 * 群成员列表
 */

public class GroupDetailBean implements Serializable{

    /**
     * message and status are plain Strings passed through unchanged; the bean does not interpret
     * either.
     */
    private String message;
    /**
     * status here is a String, while GroupInfoEntity.status is an int, so the two hold separate
     * values and are compared differently.
     */
    private String status;
    /**
     * DataEntity and its nested classes implement Serializable, so this bean can be
     * Java-serialized whether or not data is set.
     */
    private DataEntity data;

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Returns null until setData runs; calling getGroupInfo on that null result throws
     * NullPointerException.
     */
    public DataEntity getData() {
        return data;
    }

    /**
     * Static nested, so it is created as new GroupDetailBean.DataEntity() without an outer
     * instance; the same holds for the four entity classes inside it.
     */
    public static class DataEntity implements Serializable {

        private GroupInfoEntity groupInfo;
        private CurrMemberEntity currMember;//自己信息
        private HostInfoEntity hostInfo;
        private List<GroupMembersEntity> groupMembers;

        /**
         * These setters only assign references; none copies its argument or checks for null.
         */
        public void setGroupInfo(GroupInfoEntity groupInfo) {
            this.groupInfo = groupInfo;
        }

        public void setCurrMember(CurrMemberEntity currMember) {
            this.currMember = currMember;
        }

        public void setHostInfo(HostInfoEntity hostInfo) {
            this.hostInfo = hostInfo;
        }

        /**
         * Stores the caller's list reference as is, and getGroupMembers returns that same
         * reference, so a change made through either side shows in the other.
         */
        public void setGroupMembers(List<GroupMembersEntity> groupMembers) {
            this.groupMembers = groupMembers;
        }

        public GroupInfoEntity getGroupInfo() {
            return groupInfo;
        }

        public CurrMemberEntity getCurrMember() {
            return currMember;
        }

        public HostInfoEntity getHostInfo() {
            return hostInfo;
        }
        /**
         * Returns null until setGroupMembers is called, so a for-each loop over it throws
         * NullPointerException instead of running zero times.
         */
        public List<GroupMembersEntity> getGroupMembers() {
            return groupMembers;
        }

        /**
         * Holds the current user's record, with three separate name fields, nickName, realNickName
         * and userNickName, each set on its own; sex and isHost are ints.
         */
        public static class CurrMemberEntity implements Serializable {
            private String userId;
            private int sex;
            private String age;
            private String nickName;
            private String headIcon;
            private String realNickName;
            /**
             * isHost is an int here but a String in HostInfoEntity, so the same flag is compared
             * with == here and with equals there.
             */
            private int isHost;
            private String userNickName;

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public int getSex() {
                return sex;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }

            public String getAge() {
                return age;
            }

            public void setAge(String age) {
                this.age = age;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getHeadIcon() {
                return headIcon;
            }

            public void setHeadIcon(String headIcon) {
                this.headIcon = headIcon;
            }

            public String getRealNickName() {
                return realNickName;
            }

            public void setRealNickName(String realNickName) {
                this.realNickName = realNickName;
            }

            public void setIsHost(int isHost) {
                this.isHost = isHost;
            }

            public void setUserNickName(String userNickName) {
                this.userNickName = userNickName;
            }

            public int getIsHost() {
                return isHost;
            }

            public String getUserNickName() {
                return userNickName;
            }

            @Override
            public String toString() {
                // Null Strings print as 'null', so an entity with only userId "u1" set prints
                // CurrMemberEntity{userId='u1', sex=0, age='null', and so on.
                return "CurrMemberEntity{" +
                        "userId='" + userId + '\'' +
                        ", sex=" + sex +
                        ", age='" + age + '\'' +
                        ", nickName='" + nickName + '\'' +
                        ", headIcon='" + headIcon + '\'' +
                        ", realNickName='" + realNickName + '\'' +
                        ", isHost=" + isHost +
                        ", userNickName='" + userNickName + '\'' +
                        '}';
            }
        }

        /**
         * Carries much of the data in GroupDataInfo, but adds an int id alongside the String
         * groupId and lacks isClosed and createTime, so moving data between the two classes means
         * mapping field by field.
         */
        public static class GroupInfoEntity implements Serializable {
            /**
             * id and groupId are separate fields of different types, and nothing here links one to
             * the other.
             */
            private int id;
            private String name;
            private String createUserId;
            private String createUserJid;
            private int allowInvite;
            /**
             * upLimit and memberCount are set independently, so memberCount can exceed upLimit if
             * given that way.
             */
            private int upLimit;
            private String headIcon;
            private int status;
            private int type;
            private int memberCount;
            private String groupId;

            public void setId(int id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setCreateUserId(String createUserId) {
                this.createUserId = createUserId;
            }

            public void setCreateUserJid(String createUserJid) {
                this.createUserJid = createUserJid;
            }

            public void setAllowInvite(int allowInvite) {
                this.allowInvite = allowInvite;
            }

            public void setUpLimit(int upLimit) {
                this.upLimit = upLimit;
            }

            public void setHeadIcon(String headIcon) {
                this.headIcon = headIcon;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setMemberCount(int memberCount) {
                this.memberCount = memberCount;
            }

            public void setGroupId(String groupId) {
                this.groupId = groupId;
            }

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getCreateUserId() {
                return createUserId;
            }

            public String getCreateUserJid() {
                return createUserJid;
            }

            public int getAllowInvite() {
                return allowInvite;
            }

            public int getUpLimit() {
                return upLimit;
            }

            public String getHeadIcon() {
                return headIcon;
            }

            public int getStatus() {
                return status;
            }

            public int getType() {
                return type;
            }

            public int getMemberCount() {
                return memberCount;
            }

            public String getGroupId() {
                return groupId;
            }
        }

        /**
         * Describes the group host. Its groupId is an int, unlike the String groupId of
         * GroupInfoEntity, so matching a host to its group needs a conversion.
         */
        public static class HostInfoEntity implements Serializable {
            private String isHost;
            private String memberJid;
            private String headIcon;
            private int groupId;
            private String nickName;
            /**
             * memberId and memberJid are independent Strings; setting one does not fill the other.
             */
            private String memberId;

            public void setIsHost(String isHost) {
                this.isHost = isHost;
            }

            public void setMemberJid(String memberJid) {
                this.memberJid = memberJid;
            }

            public void setHeadIcon(String headIcon) {
                this.headIcon = headIcon;
            }

            public void setGroupId(int groupId) {
                this.groupId = groupId;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public void setMemberId(String memberId) {
                this.memberId = memberId;
            }

            public String getIsHost() {
                return isHost;
            }

            public String getMemberJid() {
                return memberJid;
            }

            public String getHeadIcon() {
                return headIcon;
            }

            public int getGroupId() {
                return groupId;
            }

            public String getNickName() {
                return nickName;
            }

            public String getMemberId() {
                return memberId;
            }
        }

        /**
         * One entry of the member list, holding only id, sex, nickname and head icon; unlike
         * CurrMemberEntity, it has no host flag and no age.
         */
        public static class GroupMembersEntity implements Serializable {
            private String userId;
            /**
             * sex is an int that defaults to 0 when not set, while CommentList and FriendInvite
             * keep sex as a String.
             */
            private int sex;
            private String nickName;
            private String headIcon;

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public void setHeadIcon(String headIcon) {
                this.headIcon = headIcon;
            }

            public String getUserId() {
                return userId;
            }

            public int getSex() {
                return sex;
            }

            public String getNickName() {
                return nickName;
            }

            public String getHeadIcon() {
                return headIcon;
            }
        }
    }
}
