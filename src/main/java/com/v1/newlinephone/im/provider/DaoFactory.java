/*
 * Hands out one shared instance per DAO type, created lazily with double-checked locking on
 * volatile fields under the class lock. createInstance stores the latest Context in a static field
 * that getChatRecordDao reuses, and clearAllTableData makes sure every DAO exists before emptying
 * every table. Because AbstractDAO keeps its database handles static, all these instances work on
 * the same database.
 */
package com.v1.newlinephone.im.provider;

import android.content.Context;
import android.util.Log;

public class DaoFactory {

    /**
     * Holds the Context from the most recent createInstance call; it stays null until that call
     * has been made.
     */
    private static Context mContext;



	public enum DaoType {
		PUSH_MESSAGE_DAO,
        CHAT_RECORD_DAO,
		MESSAGE_NOTIFYCATION_DAO,
		GROUPS_DAO,
		FRIENDS_DAO,
		GROUP_NOTICES_DAO
	}
	
	/**
	 * volatile lets the unlocked first null check see a fully constructed DAO that another thread
	 * has published.
	 */
	private static volatile ChatRecordDao mChatRecordDao = null;
	private static volatile PushMessageDao mPushMessageDao = null;
	private static volatile MessageNotificationDao mMessageNotifyDao = null;
	private static volatile GroupsDao mGroupsDao = null;
	private static volatile FriendsDao mFriendsDao = null;
	private static volatile GroupNoticesDao mGroupNoticesDao = null;
    /**
     * The Context is used only when a DAO is first built; later calls return the existing
     * instance, whatever Context they pass.
     */
    public static AbstractDAO createInstance(Context ctx,DaoType type) {
    	AbstractDAO dao = null;
    	mContext = ctx;
		
		switch (type) {
		case PUSH_MESSAGE_DAO: {
			if (mPushMessageDao == null) {
				synchronized (DaoFactory.class){
					// The second check inside the lock stops two threads that both saw null from
					// building two instances.
					if (mPushMessageDao == null) {
						mPushMessageDao = new PushMessageDao(ctx);
					}
				}
			}
			dao = mPushMessageDao;
		}
		break;
		case CHAT_RECORD_DAO: {
			if (mChatRecordDao == null) {
				synchronized (DaoFactory.class){
					if (mChatRecordDao == null) {
						mChatRecordDao = new ChatRecordDao(ctx);
					}
				}
			}
			dao = mChatRecordDao;
		}
            break;
		case MESSAGE_NOTIFYCATION_DAO: {
			if(mMessageNotifyDao == null){
				synchronized (DaoFactory.class) {
					if (mMessageNotifyDao == null) {
						mMessageNotifyDao = new MessageNotificationDao(ctx);
					}
				}
			}
			dao = mMessageNotifyDao;
		}
			break;
		case GROUPS_DAO: {
			if(mGroupsDao == null){
				synchronized (DaoFactory.class) {
					if (mGroupsDao == null) {
						mGroupsDao = new GroupsDao(ctx);
					}
				}
			}
			dao = mGroupsDao;
		}
			break;

		case FRIENDS_DAO: {
			if(mFriendsDao == null){
				synchronized (DaoFactory.class) {
					if (mFriendsDao == null) {
						mFriendsDao = new FriendsDao(ctx);
					}
				}
			}
			dao = mFriendsDao;
		}
			break;
        case GROUP_NOTICES_DAO: {
            if(mGroupNoticesDao == null){
                synchronized (DaoFactory.class) {
                    if (mGroupNoticesDao == null) {
                        mGroupNoticesDao = new GroupNoticesDao(ctx);
                    }
                }
            }
            dao = mGroupNoticesDao;
        }
        break;
		// Reached only for a type with no case; every current enum constant has one, and dao stays
		// null on this path.
		default:Log.e("","the dao not exist!");
		}
		return dao;
	}
    
    
    public static void clearAllTableData(Context ctx){
    	try {
    		if (mPushMessageDao == null) {
				synchronized (DaoFactory.class){
					if (mPushMessageDao == null) {
						mPushMessageDao = new PushMessageDao(ctx);
					}
				}
			}
			if (mChatRecordDao == null) {
				synchronized (DaoFactory.class){
					if (mChatRecordDao == null) {
						mChatRecordDao = new ChatRecordDao(ctx);
					}
				}
			}
			if(mMessageNotifyDao == null){
				synchronized (DaoFactory.class) {
					if (mMessageNotifyDao == null) {
						mMessageNotifyDao = new MessageNotificationDao(ctx);
					}
				}
			}
			if(mGroupsDao == null){
				synchronized (DaoFactory.class) {
					if (mGroupsDao == null) {
						mGroupsDao = new GroupsDao(ctx);
					}
				}
			}

			if(mFriendsDao == null){
				synchronized (DaoFactory.class) {
					if (mFriendsDao == null) {
						mFriendsDao = new FriendsDao(ctx);
					}
				}
			}
            if(mGroupNoticesDao == null){
                synchronized (DaoFactory.class) {
                    if (mGroupNoticesDao == null) {
                        mGroupNoticesDao = new GroupNoticesDao(ctx);
                    }
                }
            }
    		// ConversionDao has no cached instance, so a new one is built just to clear
    		// conversion_table.
    		ConversionDao conversationDao = new ConversionDao(ctx);
    		// Tables are cleared in this order; if one clearData throws, the catch below stops the
    		// remaining tables from being cleared.
    		conversationDao.clearData();
            mChatRecordDao.clearData();
            mPushMessageDao.clearData();
            mMessageNotifyDao.clearData();
            mGroupsDao.clearData();
            mFriendsDao.clearData();
            mGroupNoticesDao.clearData();
		} catch (AbstractDAO.DaoException e) {
			e.printStackTrace();
		}
    }
    
    public static ChatRecordDao getChatRecordDao(){
    	// Uses the Context from the last createInstance call; if no such call was made and the DAO
    	// is not yet cached, a null Context reaches the constructor.
    	return (ChatRecordDao) createInstance(mContext, DaoType.CHAT_RECORD_DAO);
    }
    
    public static void close(){
    }
    
}
