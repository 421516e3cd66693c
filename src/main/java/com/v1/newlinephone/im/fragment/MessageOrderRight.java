/*
 * Lists "order doing" push notifications, following the same flow as MessageOrderLeft but with its
 * own filter, cache key and click target. initData registers a VICPushMsgManager listener, fills
 * an OrderDoingAdapter from the ACacheUtils entry "key_push_type_order_doing", and the Handler
 * appends live PushOrderInfo pushes whose small type is "1". It inflates the same
 * fragment_message_order_left layout and list id as the sign-up list. A row tap opens
 * NerghborMessageDetailActivity with the current user's id rather than the item's publisher. The
 * host activity must be an OrderNotifyActivity.
 */
package com.v1.newlinephone.im.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.BraveNia.Conversation;
import com.BraveNia.OnMessageChangedListener;
import com.BraveNia.VICPushMsgManager;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.NerghborMessageDetailActivity;
import com.v1.newlinephone.im.activity.OrderNotifyActivity;
import com.v1.newlinephone.im.adapter.OrderDoingAdapter;
import com.v1.newlinephone.im.modeldata.PushOrderInfo;
import com.v1.newlinephone.im.utils.ACacheUtils;
import com.v1.newlinephone.im.utils.UserUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @class describe  我的订单里面的监听
 */
public class MessageOrderRight extends Fragment {

    /**
     * The tag text equals MessageOrderLeft's, so logs from the two fragments are told apart only
     * by the "order right" suffix and the "right" in the handler line.
     */
    private static final String TAG = " -- MessageOrderLeft -- ";
    private static final int TYPE_UPDATE_ADAPTER = 1;
    private static final boolean D = true;

    private ListView lv_sign_up;
    private OrderDoingAdapter mAdapter;
    private ArrayList<PushOrderInfo> mDatas = new ArrayList<>();

    /**
     * Push callbacks only post here, so adapter appends run on the Handler's thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TYPE_UPDATE_ADAPTER:
                    Object obj = msg.obj;
                    if (obj instanceof PushOrderInfo) {
                        if (D) {
                            Log.e(TAG, "我是订单报名人，我是活的 right");
                        }
                        PushOrderInfo item = (PushOrderInfo) obj;
                        // Only small type "1" is kept; "0" items are left to MessageOrderLeft.
                        // Added items go to the adapter only, not to mDatas.
                        if (item.getSmallType().equals("1")) {
                            mAdapter.addItem(item);
                        }
                    }
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Passing attachToRoot false lets the container supply layout params without adding the
        // view twice.
        View view = inflater.inflate(R.layout.fragment_message_order_left, container, false);
        findView(view);
        initData();
        setListener();
        return view;
    }

    private void setListener() {
        lv_sign_up.setOnItemClickListener(onItemClickListener);
    }

    private void findView(View view) {
        lv_sign_up = (ListView) view.findViewById(R.id.lv_sign_up_person);
    }

    /**
     * mAdapter is assigned right after the listener is registered. Because pushes are queued on
     * the Handler, none is handled before initData finishes.
     */
    private void initData() {
        VICPushMsgManager.addMessagedListener(onMessageChangedListener);
        mAdapter = new OrderDoingAdapter(getActivity());
        lv_sign_up.setAdapter(mAdapter);
        // Unchecked cast of the cached object to a list; a missing entry leaves mDatas null.
        mDatas = (ArrayList<PushOrderInfo>) ACacheUtils.getInstance().getObjectPush("key_push_type_order_doing");
        Log.e(TAG + "order right", mDatas == null ? "data is null"
                : mDatas.size() == 0 ? "data size is 0." : mDatas.size() + " " + mDatas.get(0).toString());
        mAdapter.setDatas(mDatas);
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
            // The guard skips taps while mDatas is empty. The index still refers to mDatas as
            // loaded from the cache.
            if (i >= 0 && mDatas.size() > 0) {
                // The cast throws a ClassCastException if the fragment is hosted by any other
                // activity.
                OrderNotifyActivity activity = (OrderNotifyActivity) getActivity();
                // The detail screen receives the logged-in user's id as the publisher argument,
                // unlike the left list, which passes the item's publisher.
                UserUtil userUtil = UserUtil.getInstance(getActivity());
                Intent intent = NerghborMessageDetailActivity.getIntent(activity,
                        userUtil.getUserId(),mDatas.get(i).getInfoId());
                startActivity(intent);
            }
        }
    };

    private OnMessageChangedListener onMessageChangedListener = new OnMessageChangedListener() {
        @Override
        public void onNewIncomingMessage(Conversation.MsgItem msgitem) {

        }

        @Override
        public void onNewIncomingMessage(JSONObject jsonBody) {
        }

        @Override
        public void onMessageReceipt(String pkgId, boolean isSuccess) {
        }

        @Override
        public void onMessageReadStatusChanged(List<String> list, boolean b) {
        }

        @Override
        public void onNewPushMessage(Object obj) {
            sendMessage(TYPE_UPDATE_ADAPTER, obj);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the listener added in initData so no pushes are posted after destruction.
        VICPushMsgManager.removeMessagedListener(onMessageChangedListener);
    }


    /**
     * Wraps the push object in a pooled Message addressed to this fragment's Handler and queues
     * it.
     */
    private void sendMessage(int what, Object obj) {
        Message message = handler.obtainMessage();
        message.what = what;
        message.obj = obj;
        message.sendToTarget();
    }
}
