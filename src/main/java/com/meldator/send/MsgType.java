/*
 * Lists the kinds of message the app sends and maps each kind to and from the string used in
 * message content. MsgTypeStrings is indexed by ordinal, getType scans it to turn a string back
 * into a constant through valueOf(int), and toString goes the other way. Any unknown string or
 * code falls back to TEXT instead of throwing.
 */
package com.meldator.send;

public enum MsgType{
    TEXT(0),
    VOICE(1),
    DIALED_CALL(2),
    RECEIVED_CALL(3),
    MISSED_CALL(4),
    PICTURE(5),
    VIDEO(6),
    LOCATION(7),
    CARD(8),
    STICKER(9),
    UNKNOW_CALL(10),
    READ_STATUS(11),
    TIME_LINE(12),
    TEXT_DRAFT(13),
    IMAGE_TEXT(14),
    NOTE(15),
    LOGOUT(16),
    CONTACT(17),
    SYSTEM(18),
    READ(19),
    DATA(20);


    /**
     * Equals the constant's ordinal for every constant declared, 0 through 20.
     */
    private final int mType;

    private MsgType(int type) {
        mType = type;
    }

    /**
     * Entry i is the string for the constant with ordinal i, so adding or reordering constants
     * needs the same change here; 21 entries match 21 constants.
     */
    public static String[] MsgTypeStrings = {
        "text",//TEXT(0),
        "voice",//VOICE(1),
        "dialed_call",//DIALED_CALL(2),
        "received_call",//RECEIVED_CALL(3),
        "misscall",//MISSED_CALL(4),
        "image",//PICTURE(5),
        "video",//VIDEO(6),
        "location",//LOCATION(7),
        "card",//CARD(8),
        "sticker",//STICKER(9),
        "unknowncall",//UNKNOW_CALL(10),
        "readstate",//READ_STATUS(11),
        "timeline",//TIME_LINE(12),
        "textdraft",//TEXT_DRAFT(13),
        "imagetext",//IMAGE_TEXT(14),
        "note",//NOTE(15),
        "logout",//LOGOUT(16),
        "contact",//CONTACT(17),
        "system",//SYSTEM(18),
        "read",//READ(19)
        "data"//Data
    };

    /**
     * Returns the first match, so if a string were listed twice, the lower index would win.
     * Example: "misscall" sits at index 4 and gives MISSED_CALL. A null or unknown string gives
     * TEXT, because equals(null) is false.
     */
    public static MsgType getType(String type) {
        for (int i = 0; i < MsgTypeStrings.length; i++) {
            String temValue = MsgTypeStrings[i];
            if(temValue.equals(type)){
                return MsgType.valueOf(i);
            }
        }
        return MsgType.TEXT;
    }

    /**
     * Overloads the built-in valueOf(String); any code outside 0–20, negatives included, maps to
     * TEXT.
     */
    public static MsgType valueOf(int value) {
        switch (value) {
            case 0:
                return TEXT;
            case 1:
                return VOICE;
            case 2:
                return DIALED_CALL;
            case 3:
                return RECEIVED_CALL;
            case 4:
                return MISSED_CALL;
            case 5:
                return PICTURE;
            case 6:
                return VIDEO;
            case 7:
                return LOCATION;
            case 8:
                return CARD;
            case 9:
                return STICKER;
            case 10:
                return UNKNOW_CALL;
            case 11:
                return READ_STATUS;
            case 12:
                return TIME_LINE;
            case 13:
                return TEXT_DRAFT;
            case 14:
                return IMAGE_TEXT;
            case 15:
                return NOTE;
            case 16:
                return LOGOUT;
            case 17:
                return CONTACT;
            case 18:
                return SYSTEM;
            case 19:
                return READ;
            case 20:
                return DATA;
        }
        return MsgType.TEXT;
    }
    @Override
    public String toString() {
        // Uses the ordinal, not mType; the fallback string applies only if the array is shorter
        // than the constant list.
        int index = this.ordinal();
        if (index < MsgTypeStrings.length) {
            return MsgTypeStrings[index];
        }
        return "unknow_type";
    }
}
