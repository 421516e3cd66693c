/*
 * Lists order sign-up push notifications, showing cached entries first and then appending live
 * pushes. On view creation it registers a push listener with VICPushMsgManager, builds an
 * OrderApplyAdapter, and fills it from the ACacheUtils entry "key_push_type_order_apply". Incoming
 * pushes are forwarded through sendMessage to the Handler, which keeps only PushOrderInfo items
 * whose small type is "0" and adds them to the adapter. Tapping a row opens
 * NerghborMessageDetailActivity for that item's publisher and info id. The listener is removed in
 * onDestroy.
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
import com.v1.newlinephone.im.adapter.OrderApplyAdapter;
import com.v1.newlinephone.im.modeldata.PushOrderInfo;
import com.v1.newlinephone.im.utils.ACacheUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @class describe       订单报名者的监听消息
 */
public class MessageOrderLeft extends Fragment {

    private static final String TAG = " -- MessageOrderLeft -- ";
    /**
     * The only message code the Handler acts on. Any other what value is ignored.
     */
    private static final int TYPE_UPDATE_ADAPTER = 1;
    /**
     * When true, the handler and onCreateView write liveness lines to the error log.
     */
    private static final boolean D = true;

    private ListView lv_sign_up;
    private OrderApplyAdapter mAdapter;
    /**
     * Replaced in initData by the cached list, which may be null if nothing is stored under the
     * key.
     */
    private ArrayList<PushOrderInfo> mDatas = new ArrayList<>();

    /**
     * The listener only posts messages here, so adapter changes happen on the Handler's thread,
     * not the thread that delivered the push.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TYPE_UPDATE_ADAPTER:

                    Object obj = msg.obj;
                    if (obj instanceof  PushOrderInfo) {
                        if (D) {
                            Log.e(TAG, "我是订单报名人，我是活的 left");
                        }
                        PushOrderInfo item = (PushOrderInfo) obj;
                        // Items with small type "1" are dropped here; MessageOrderRight accepts
                        // those instead. Items are appended only to the adapter, not to mDatas.
                        if (item.getSmallType().equals("0")) {
                            mAdapter.addItem(item);
                        }
                    }

                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // With a null root the inflated view gets no layout params from the container.
        View view = inflater.inflate(R.layout.fragment_message_order_left, null);
        findView(view);
        initData();
        setListener();
        if (D) {
            Log.e(TAG, "我是订单报名人，我是活的");
        }
        return view;
    }

    private void setListener() {
        lv_sign_up.setOnItemClickListener(onItemClickListener);
    }

    private void findView(View view) {
        lv_sign_up = (ListView) view.findViewById(R.id.lv_sign_up_person);
    }

    /**
     * The listener is registered before mAdapter is assigned. Pushes are only posted to the
     * Handler, so they are handled after initData returns on that thread.
     */
    private void initData() {
        VICPushMsgManager.addMessagedListener(onMessageChangedListener);
        mAdapter = new OrderApplyAdapter(getActivity());
        lv_sign_up.setAdapter(mAdapter);
        // Unchecked cast of the cached object; a stored value of another type fails with a
        // ClassCastException here.
        mDatas = (ArrayList<PushOrderInfo>) ACacheUtils.getInstance().getObjectPush("key_push_type_order_apply");
        // Logs one of three cases: a null list, an empty list, or the size with the first element,
        // e.g. "3 " followed by the first item's text.
        Log.e(TAG + "order left", mDatas == null ? "data is null"
             : mDatas.size() == 0 ? "data size is 0." : mDatas.size() + " " + mDatas.get(0).toString());
        mAdapter.setDatas(mDatas);
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The row position indexes mDatas as loaded from the cache, so a row is only reachable
            // here if it exists in that list at that index.
            PushOrderInfo pushOrderInfo = mDatas.get(position);
            Intent intent = NerghborMessageDetailActivity.getIntent(getActivity(),
                    pushOrderInfo.getInfoPublisher(),pushOrderInfo.getInfoId());
            startActivity(intent);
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
        // Pairs with the registration in initData so the manager stops calling into this fragment
        // after destruction.
        VICPushMsgManager.removeMessagedListener(onMessageChangedListener);
    }


    /**
     * obtainMessage takes a pooled Message already targeted at this Handler, and sendToTarget
     * enqueues it.
     */
    private void sendMessage(int what, Object obj) {
        Message message = handler.obtainMessage();
        message.what = what;
        message.obj = obj;
        message.sendToTarget();
    }
}
