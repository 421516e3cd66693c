/*
 * Supplies a two-level expandable list of downloaded resources. Each group is a NearByResourceBean
 * whose show-time text is the header, and the entries of its getData() are the child rows. A child
 * row gets a title, a download count, a price and a file-type icon. changeItemStatus then shows or
 * hides the back layer according to the current type string. ctrolIsCheck then picks the checked
 * or unchecked icon by looking up the key "group+child" in the positionMap the caller supplied.
 * The adapter only reads that map and the type, so changes to either reach visible rows only after
 * the list is refreshed.
 */
package com.v1.newlinephone.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.modeldata.DataEntity;
import com.v1.newlinephone.im.modeldata.NearByResourceBean;

import java.util.List;
import java.util.Map;

/**
 * 我的下载资源页面  二级列表嵌套
 */

public class MyLoadResourceAdapter extends BaseExpandableListAdapter {

    /**
     * The mode in which the back layer is hidden. Any other type value turns on the back layer and
     * sets the front width.
     */
    private String TYPE = "normal";
    private String type = "";//当前的列表显示类型
    private LayoutInflater inflater;
    private List<NearByResourceBean> mParentData;
    private Context context;
    private String userId;//当前用户userId
    /**
     * Applied to the front layout of every child row while the type is not "normal".
     */
    private int width;//前台布局的宽度
    /**
     * Keys have the form "groupPosition+childPosition", e.g. "0+2" for the third child of the
     * first group. Only the presence of a key is read; its value never is.
     */
    private Map<String, String> positionMap;

    public MyLoadResourceAdapter(List<NearByResourceBean> mParentData, Context context, String userid, String type, int width, Map<String, String> positionMap) {
        this.type = type;
        this.mParentData = mParentData;
        this.context = context;
        this.userId = userid;
        this.width = width;
        this.positionMap = positionMap;
        inflater = LayoutInflater.from(context);
    }

    //根据当前状态设置类型，用于改变adapter中数据在不同类型中显示不同的样式
    public void setAdapterType(String typeDelete) {
        // Only stores the new mode; visible rows keep their old layout until the list is refreshed
        // and rebinds them.
        this.type = typeDelete;
    }

    public String getAdapterType() {
        return type;
    }


    @Override
    public int getGroupCount() {
        // A null or empty group list gives zero groups, so no child counts are requested.
        return (mParentData != null && mParentData.size() > 0) ? mParentData.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Assumes groupPosition is in range and the group's getData() is not null.
        return (mParentData != null && mParentData.size() > 0) ? mParentData.get(groupPosition).getData().size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mParentData.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Indexes straight into both levels; the list asks only for positions within the counts
        // above.
        return mParentData.get(groupPosition).getData().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child index alone is the id, so children in different groups share ids; (0,1) and
        // (2,1) both get 1.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolderParent viewHolderParent = null;
        if (convertView == null) {
            // Inflated against the parent without attaching, so the root's layout params from XML
            // are kept.
            convertView = inflater.inflate(R.layout.item_parent_vic_resource, parent, false);
            viewHolderParent = new ViewHolderParent();
            viewHolderParent.tvParent = (TextView) convertView.findViewById(R.id.tv_parent);
            convertView.setTag(viewHolderParent);
        } else {
            viewHolderParent = (ViewHolderParent) convertView.getTag();
        }
        viewHolderParent.tvParent.setText(mParentData.get(groupPosition).getShowTime());
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View converView, ViewGroup parent) {
        ViewHolderChild viewHolderChild = null;
        if (converView == null) {
            converView = inflater.inflate(R.layout.item_child_my_loadresource, parent, false);
            viewHolderChild = new ViewHolderChild();
            viewHolderChild.ivResourceType = (ImageView) converView.findViewById(R.id.iv_resource_type);
            viewHolderChild.tvTitle = (TextView) converView.findViewById(R.id.tv_resource_title);
            viewHolderChild.tvLoadNum = (TextView) converView.findViewById(R.id.tv_resource_load_num);
            viewHolderChild.tvMoney = (TextView) converView.findViewById(R.id.tv_resource_money);
            viewHolderChild.ll_resource_someone = (LinearLayout) converView.findViewById(R.id.ll_resource_someone);
            viewHolderChild.tvSomeoneMoney = (TextView) converView.findViewById(R.id.tv_some_one_money);
            viewHolderChild.tvStatus = (TextView) converView.findViewById(R.id.tv_resource_status);
            viewHolderChild.ivNext = (ImageView) converView.findViewById(R.id.iv_next);
            viewHolderChild.rlBack = (RelativeLayout) converView.findViewById(R.id.id_back);
            viewHolderChild.rlFront = (RelativeLayout) converView.findViewById(R.id.id_front);
            viewHolderChild.ivCheck = (ImageView) converView.findViewById(R.id.ivCheck);
            converView.setTag(viewHolderChild);
        } else {
            viewHolderChild = (ViewHolderChild) converView.getTag();
        }
        // These three views are forced to the same state for every child, so a recycled row never
        // carries over an earlier setting.
        viewHolderChild.ll_resource_someone.setVisibility(View.GONE);
        viewHolderChild.ivNext.setVisibility(View.GONE);
        viewHolderChild.tvMoney.setVisibility(View.VISIBLE);
        DataEntity dataEntity = mParentData.get(groupPosition).getData().get(childPosition);
        viewHolderChild.tvTitle.setText(dataEntity.getContent());
        viewHolderChild.tvLoadNum.setText(dataEntity.getBuyNum() + "次下载");
        // A price of exactly "0" shows "免费"; otherwise, for example, "12" shows "¥12元".
        viewHolderChild.tvMoney.setText(dataEntity.getPrice().equals("0") ? "免费" : "¥" + dataEntity.getPrice() + "元");
        //根据文件类型设置图标
        switch (dataEntity.getFileType()) {
            // Types "4" and "6" share one icon. Any other value sets no icon, leaving whatever the
            // reused view showed before.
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
        // The layout mode is applied first, then the check icon, whose key is built in the same
        // "group+child" form as positionMap.
        changeItemStatus(viewHolderChild);
        ctrolIsCheck((groupPosition + "+" + childPosition),viewHolderChild);
        return converView;
    }

    //根据当前状态设置是否选中
    private void ctrolIsCheck(String position,ViewHolderChild holderChild) {
       // Only whether the key exists matters, so adding or removing a key is what selects or
       // clears the row.
       if(positionMap.containsKey(position)){
           holderChild.ivCheck.setImageResource(R.drawable.icon_group_choice_selected);
       }else{
           holderChild.ivCheck.setImageResource(R.drawable.icon_group_choice_normal);
       }
    }

    /**
     * 控制前台布局的显示
     * @param holderChild
     */
    private void changeItemStatus(ViewHolderChild holderChild) {
        // Compared by value against "normal"; an empty type also counts as the non-normal mode.
        if (type.equals(TYPE)) {
            holderChild.rlBack.setVisibility(View.GONE);
        } else {
            holderChild.rlBack.setVisibility(View.VISIBLE);
            // The cast requires rlFront's parent in the item layout to be a LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holderChild.rlFront.getLayoutParams();
            // Sets the front layer to the width passed in the constructor.
            params.width = width;
            holderChild.rlFront.setLayoutParams(params);
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child can be selected, so child clicks reach the list's click listener.
        return true;
    }

    class ViewHolderParent {
        private TextView tvParent;
    }

    /**
     * Holds the looked-up views of one child row. tvSomeoneMoney and tvStatus are looked up but
     * never written here.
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
        private RelativeLayout rlBack;
        private RelativeLayout rlFront;
        private ImageView ivCheck;
    }
}
