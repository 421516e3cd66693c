/*
 * Shows a person's resources as an expandable list. Each ResourceForPerson is a group headed by
 * its show time, and each of its DataEntity items is a child row with a type icon, title, download
 * count, price and status. Child rows can be swiped to reveal a delete button. Tapping the front
 * view opens the resource's details. Tapping delete asks the VicinityEngine to remove the resource
 * and reports success through the Callback given to setCallBackListener. The constructor keeps the
 * caller's list itself, so changes to it show on the next bind.
 */
package com.v1.newlinephone.im.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.activity.NerghborEngine;
import com.v1.newlinephone.im.activity.ResourceDetailsActivity;
import com.v1.newlinephone.im.activity.VicinityEngine;
import com.v1.newlinephone.im.customview.FrontViewToMove;
import com.v1.newlinephone.im.modeldata.ResourceForPerson;
import com.v1.newlinephone.im.utils.ToastUtil;

import java.util.List;

public class SwipeExpanableAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<ResourceForPerson> mSomeoneData;
    private LayoutInflater inflater;
    /**
     * The list view the rows belong to; it is handed to FrontViewToMove for each bound child row.
     */
    private ListView listView;
    private VicinityEngine engine;
    /**
     * Stays null until setCallBackListener is called. The delete handler calls it directly after a
     * successful removal.
     */
    private Callback callback;

    public SwipeExpanableAdapter(List<ResourceForPerson> mSomeoneData, Context context, ListView lv, VicinityEngine engine) {
        this.context = context;
        this.mSomeoneData = mSomeoneData;
        this.listView = lv;
        this.engine = engine;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return mSomeoneData != null && mSomeoneData.size() > 0 ? mSomeoneData.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns 0 when the outer list is null or empty. Otherwise the result is the size of that
        // group's data list.
        return mSomeoneData != null && mSomeoneData.size() > 0 ? mSomeoneData.get(groupPosition).getData().size() : 0;

    }

    @Override
    public Object getGroup(int groupPosition) {

        return mSomeoneData.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mSomeoneData.get(groupPosition).getData().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolderParent viewHolderParent = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_parent_vic_resource, parent, false);
            viewHolderParent = new ViewHolderParent();
            viewHolderParent.tvParent = (TextView) convertView.findViewById(R.id.tv_parent);
            convertView.setTag(viewHolderParent);
        } else {
            viewHolderParent = (ViewHolderParent) convertView.getTag();
        }
        viewHolderParent.tvParent.setText(mSomeoneData.get(groupPosition).getShowTime());
        return convertView;
    }


    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolderChild viewHolderChild = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_resource_child_slide, parent, false);
            viewHolderChild = new ViewHolderChild();

            viewHolderChild.ivResourceType = (ImageView) convertView.findViewById(R.id.iv_resource_type);
            viewHolderChild.tvTitle = (TextView) convertView.findViewById(R.id.tv_resource_title);
            viewHolderChild.tvLoadNum = (TextView) convertView.findViewById(R.id.tv_resource_load_num);
            viewHolderChild.tvMoney = (TextView) convertView.findViewById(R.id.tv_resource_money);
            viewHolderChild.ll_resource_someone = (LinearLayout) convertView.findViewById(R.id.ll_resource_someone);
            viewHolderChild.tvSomeoneMoney = (TextView) convertView.findViewById(R.id.tv_some_one_money);
            viewHolderChild.tvStatus = (TextView) convertView.findViewById(R.id.tv_resource_status);

            viewHolderChild.ivNext = (ImageView) convertView.findViewById(R.id.iv_next);
            viewHolderChild.btnDelete = (Button) convertView.findViewById(R.id.btn_delete);
            viewHolderChild.froneView = (RelativeLayout) convertView.findViewById(R.id.id_front);
            convertView.setTag(viewHolderChild);
        } else {
            viewHolderChild = (ViewHolderChild) convertView.getTag();
        }

        // These three visibilities get fixed values on every bind, so this adapter always uses the
        // owner-style layout: the price in tvSomeoneMoney and the next arrow shown, with tvMoney
        // hidden.
        viewHolderChild.ll_resource_someone.setVisibility(View.VISIBLE);
        viewHolderChild.ivNext.setVisibility(View.VISIBLE);
        viewHolderChild.tvMoney.setVisibility(View.GONE);

        final ResourceForPerson.DataEntity dataEntity = mSomeoneData.get(groupPosition).getData().get(childPosition);
        viewHolderChild.tvTitle.setText(dataEntity.getContent());
        viewHolderChild.tvLoadNum.setText(dataEntity.getBuyNum() + "次下载");
        // A price of exactly "0" shows the free label, and any other value, e.g. "12", shows as
        // ¥12元. Both price views get the same text, though only one is visible.
        viewHolderChild.tvSomeoneMoney.setText(dataEntity.getPrice().equals("0") ? "免费" : "¥" + dataEntity.getPrice() + "元");
        viewHolderChild.tvMoney.setText(dataEntity.getPrice().equals("0") ? "免费" : "¥" + dataEntity.getPrice() + "元");


        // The listener is replaced on every bind, so a recycled row opens the resource it
        // currently shows.
        viewHolderChild.froneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = ResourceDetailsActivity.getIntent(context, dataEntity.getResourceId());
                // NEW_TASK is added because the stored context may be a non-Activity Context, and
                // Android requires this flag to start an activity from one.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

        // attaches swipe-to-reveal handling to the front view
        new FrontViewToMove(viewHolderChild.froneView, listView);

        viewHolderChild.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The resource id is read again by group and child position at click time instead
                // of from dataEntity, so it reflects the list as it stands when the button is
                // tapped.
                ResourceForPerson person = mSomeoneData.get(groupPosition);
                String resourceId =  person.getData().get(childPosition).getResourceId();
                engine.deteleResource(resourceId, new NerghborEngine.CallBackForT<String>() {
                    @Override
                    public void finish(String s) {
                        // Only a result of "1000" counts as success: it shows a toast and notifies
                        // the callback. Any other result is ignored without feedback.
                        if (s.equals("1000")) {
                            ToastUtil.show(context, "下架成功");
                            callback.deleteSuccess();
                        }
                    }
                });

            }
        });


        // Status "1" and any unknown value hide the status label, while "2", "3" and "4" each show
        // their own text. Visibility is set in every branch because rows are recycled.
        switch (dataEntity.getStatus()) {
            case "1":
                viewHolderChild.tvStatus.setVisibility(View.GONE);
                break;
            case "2":
                viewHolderChild.tvStatus.setVisibility(View.VISIBLE);
                viewHolderChild.tvStatus.setText("下架中");
                break;
            case "3":
                viewHolderChild.tvStatus.setVisibility(View.VISIBLE);
                viewHolderChild.tvStatus.setText("已失效");
                break;
            case "4":
                viewHolderChild.tvStatus.setVisibility(View.VISIBLE);
                viewHolderChild.tvStatus.setText("已删除");
                break;
            default:
                viewHolderChild.tvStatus.setVisibility(View.GONE);
        }

        // File types "1" to "6" select the type icon, with "4" and "6" sharing the word icon. Any
        // other value leaves whatever icon the recycled row already had.
        switch (dataEntity.getFileType()) {
            case "1":
                viewHolderChild.ivResourceType.setImageResource(R.drawable.icon_local_resource_picture);
                break;
            case "2":
                viewHolderChild.ivResourceType.setImageResource(R.drawable.icon_local_resource_video);
                break;
            case "3":
                viewHolderChild.ivResourceType.setImageResource(R.drawable.icon_local_resource_music);
                break;
            case "4":
                viewHolderChild.ivResourceType.setImageResource(R.drawable.icon_local_resource_word);
                break;
            case "5":
                viewHolderChild.ivResourceType.setImageResource(R.drawable.icon_local_resource_text);
                break;
            case "6":
                viewHolderChild.ivResourceType.setImageResource(R.drawable.icon_local_resource_word);
                break;
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    class ViewHolderParent {
        private TextView tvParent;
    }

    /**
     * Holds the child row's views, looked up once when the row is inflated and reused through the
     * view's tag.
     */
    class ViewHolderChild {
        private ImageView ivResourceType;
        private TextView tvTitle;
        private TextView tvLoadNum;
        private TextView tvMoney;
        private LinearLayout ll_resource_someone;
        private TextView tvSomeoneMoney;
        private TextView tvStatus;
        private ImageView ivNext;
        private Button btnDelete;
        private RelativeLayout froneView;
    }

    /**
     * Sets the listener that is notified after a delete returns "1000". The handler calls it
     * directly, so it must be set before any delete completes.
     */
    public void setCallBackListener(Callback callBack){
        this.callback = callBack;
    }
    /**
     * Notified once for each successful delete.
     */
    public interface Callback{
        void deleteSuccess();
    }

}
