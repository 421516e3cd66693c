/*
 * Maps the wire strings for message content types to enum constants and back. getType finds a
 * string's index in MsgTypeStrings and turns it into a constant through valueOf(int). toString
 * goes the other way, using the constant's ordinal to index the same array. Both directions work
 * only while the array order, the declaration order and the switch cases agree.
 */
package com.BraveNia;

public enum MsgType {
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
	READ(19);
	final  private int mType;
    
    
    /**
     * Index i must name the constant whose ordinal is i. For example, "misscall" at index 4 gives
     * valueOf(4) = MISSED_CALL, whose ordinal 4 turns it back into "misscall".
     */
    public static String[]  MsgTypeStrings={"text",
										    "voice",
										    "dialed_call",
										    "received_call",
										    "misscall",
										    "image",
										    "video",
										    "location",
										    "card",
										    "sticker",
										    "unknowncall",
										    "readstate",
										    "timeline",
										    "textdraft",
											"imagetext",
											"note",
											"logout",
											"contact",
											"system",
											"read"};
    
    
	private MsgType(int type){
		mType=type;
	}
    
    /**
     * An unknown or null string never equals an entry, so the loop ends without a match and TEXT
     * is returned.
     */
    public static MsgType getType(String type){
    	MsgType msgtype=TEXT;
    	for(int i=0;i<MsgTypeStrings.length;i++){
    		String temValue=MsgTypeStrings[i];
    		if(temValue.equals(type)){
    			msgtype=valueOf(i);
    			break;
    		}
    	}
    	return msgtype;
    }
	
    /**
     * Any number outside 0 to 19 falls to default and becomes TEXT, the same fallback getType
     * uses.
     */
    public static MsgType valueOf(int type) {
        switch (type) {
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
        default:
            return TEXT;
        }
    }
	
	
    @Override
    public String toString() {
		// "unknow_type" is returned only when the array has fewer entries than there are
		// constants.
		int index=this.ordinal();
		if(index<MsgTypeStrings.length){
			return MsgTypeStrings[index];
		}
		return "unknow_type";
    }

}
