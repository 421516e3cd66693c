/*
 * Shows resources as an expandable list in one of two modes, chosen by the type string given to
 * the constructor. When type equals "SOMEONE", groups come from the ResourceForPerson list;
 * otherwise they come from the NearByResourceBean list. Every count, getter and view method checks
 * that same mode, so each adapter reads only one of the two lists. Groups are headed by their show
 * time, which can be hidden per position through setGroupSamePosition. Child rows show a type
 * icon, title, download count and price, and use the owner layout only when the given user id
 * matches the signed-in user.
 */
package com.v1.newlinephone.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.modeldata.DataEntity;
import com.v1.newlinephone.im.modeldata.NearByResourceBean;
import com.v1.newlinephone.im.modeldata.ResourceForPerson;
import com.v1.newlinephone.im.utils.UserUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近资源列表适配器
 */
public class VicResourceAdapter extends BaseExpandableListAdapter {
    private List<NearByResourceBean> mParentData;
    private List<ResourceForPerson> mSomeoneData;
    private Context context;
    private LayoutInflater inflater;

    /**
     * The type value that selects person-list mode. type must be non-null, since equals is called
     * on it.
     */
    private String COMEFROM = "SOMEONE";
    private String type;

    /**
     * In person mode this is compared with the signed-in user's id to choose between the owner and
     * visitor row layouts, so it must be non-null there.
     */
    private String userId;

    /**
     * Group positions whose header text is hidden.
     */
    private List<Integer> groupSamePosition = new ArrayList<>();


    public VicResourceAdapter(List<NearByResourceBean> mParentData, List<ResourceForPerson> mSomeoneData, Context context, String type,String userid) {
        this.mParentData = mParentData;
        this.context = context;
        this.mSomeoneData = mSomeoneData;
        this.type = type;
        this.userId = userid;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Appends rather than replaces, so positions from repeated calls accumulate. Duplicates have
     * no extra effect.
     */
    public void setGroupSamePosition(List<Integer> position){
    	groupSamePosition.addAll(position);
    }
    @Override
    public int getGroupCount() {
        // Nested ternary: in person mode the count is mSomeoneData's size, otherwise mParentData's
        // size. A null or empty list gives 0 in either mode.
        return type.equals(COMEFROM) ? mSomeoneData != null && mSomeoneData.size() > 0 ? mSomeoneData.size() : 0 : mParentData != null && mParentData.size() > 0 ? mParentData.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Uses the same mode and emptiness checks as getGroupCount. The result is the size of the
        // selected group's data list.
        return type.equals(COMEFROM) ? mSomeoneData != null && mSomeoneData.size() > 0 ? mSomeoneData.get(groupPosition).getData().size() : 0 : mParentData != null && mParentData.size() > 0 ? mParentData.get(groupPosition).getData().size() : 0;

    }

    @Override
    public Object getGroup(int groupPosition) {

        return type.equals(COMEFROM) ? mSomeoneData.get(groupPosition) : mParentData.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns a ResourceForPerson.DataEntity in person mode and a modeldata DataEntity
        // otherwise, so callers must cast according to the mode.
        return type.equals(COMEFROM) ? mSomeoneData.get(groupPosition).getData().get(childPosition) : mParentData.get(groupPosition).getData().get(childPosition);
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolderParent viewHolderParent = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_parent_vic_resource, parent, false);
            viewHolderParent = new ViewHolderParent();
            viewHolderParent.tvParent = (TextView) convertView.findViewById(R.id.tv_parent);
            convertView.setTag(viewHolderParent);
        } else {
            viewHolderParent = (ViewHolderParent) convertView.getTag();
        }
        if(type.equals(COMEFROM)){
        	viewHolderParent.tvParent.setText(mSomeoneData.get(groupPosition).getShowTime());
        }else{
        	viewHolderParent.tvParent.setText(mParentData.get(groupPosition).getShowTime());
        }
        // Visibility is reset before the check because a recycled header may have been hidden for
        // another position. For example, with positions [2, 5], groups 2 and 5 hide their header
        // text and all other groups show it.
        viewHolderParent.tvParent.setVisibility(View.VISIBLE);
        if(groupSamePosition.size() > 0 ){
        	for(int i=0;i<groupSamePosition.size();i++){
        		if(groupPosition == groupSamePosition.get(i)){
        			viewHolderParent.tvParent.setVisibility(View.GONE);
        		}
        	}
        }
        return convertView;
    }


    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolderChild viewHolderChild = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_child_vic_resource, parent, false);
            viewHolderChild = new ViewHolderChild();

            viewHolderChild.ivResourceType = (ImageView) convertView.findViewById(R.id.iv_resource_type);
            viewHolderChild.tvTitle = (TextView) convertView.findViewById(R.id.tv_resource_title);
            viewHolderChild.tvLoadNum = (TextView) convertView.findViewById(R.id.tv_resource_load_num);
            viewHolderChild.tvMoney = (TextView) convertView.findViewById(R.id.tv_resource_money);
            viewHolderChild.ll_resource_someone = (LinearLayout) convertView.findViewById(R.id.ll_resource_someone);
            viewHolderChild.tvSomeoneMoney = (TextView) convertView.findViewById(R.id.tv_some_one_money);
            viewHolderChild.tvStatus = (TextView) convertView.findViewById(R.id.tv_resource_status);

            viewHolderChild.ivNext = (ImageView) convertView.findViewById(R.id.iv_next);
            convertView.setTag(viewHolderChild);
        } else {
            viewHolderChild = (ViewHolderChild) convertView.getTag();
        }

        // In person mode, rows read ResourceForPerson.DataEntity, and the owner check below
        // decides which price view and arrow are visible.
        if (type.equals(COMEFROM)) {
        	// When the adapter's user id equals the signed-in user's id, the row shows the owner
        	// area and the next arrow with tvMoney hidden. Otherwise only tvMoney shows.
        	if(this.userId.equals(UserUtil.getInstance(context).getUserId())){
        		 viewHolderChild.ll_resource_someone.setVisibility(View.VISIBLE);
            	 viewHolderChild.ivNext.setVisibility(View.VISIBLE);
            	 viewHolderChild.tvMoney.setVisibility(View.GONE);
        	}else{
        		 viewHolderChild.ll_resource_someone.setVisibility(View.GONE);
            	 viewHolderChild.ivNext.setVisibility(View.GONE);
            	 viewHolderChild.tvMoney.setVisibility(View.VISIBLE);
        	}

            ResourceForPerson.DataEntity dataEntity = mSomeoneData.get(groupPosition).getData().get(childPosition);
            viewHolderChild.tvTitle.setText(dataEntity.getContent());
            viewHolderChild.tvLoadNum.setText(dataEntity.getBuyNum() + "次下载");
            // A price of exactly "0" shows the free label, and any other value, e.g. "5", shows
            // ¥5元. Both price views get the text, so whichever layout is visible is filled.
            viewHolderChild.tvSomeoneMoney.setText(dataEntity.getPrice().equals("0") ? "免费" : "¥" + dataEntity.getPrice() + "元");
            viewHolderChild.tvMoney.setText(dataEntity.getPrice().equals("0") ? "免费" : "¥" + dataEntity.getPrice() + "元");

            // The file type goes through two steps: "1" to "6" map to indexes 0 to 5, which then
            // pick the icon. For example, "6" gives 5, the same word icon as "4". Any other type
            // stays -1, matches no case and leaves the row's previous icon.
            int fileType = -1;
            switch (dataEntity.getFileType()) {
                case "1":
                    fileType = 0;
                    break;
                case "2":
                    fileType = 1;
                    break;
                case "3":
                    fileType = 2;
                    break;
                case "4":
                    fileType = 3;
                    break;
                case "5":
                    fileType = 4;
                    break;
            	case "6":
            		fileType = 5;
            		break;
            }

            switch (fileType) {
                case 0:
                    viewHolderChild.ivResourceType.setImageResource(R.drawable.icon_local_resource_picture);
                    break;
                case 1:
                    viewHolderChild.ivResourceType.setImageResource(R.drawable.icon_local_resource_video);
                    break;
                case 2:
                    viewHolderChild.ivResourceType.setImageResource(R.drawable.icon_local_resource_music);
                    break;
                case 3:
                    viewHolderChild.ivResourceType.setImageResource(R.drawable.icon_local_resource_word);
                    break;
                case 4:
                    viewHolderChild.ivResourceType.setImageResource(R.drawable.icon_local_resource_text);
                    break;
                case 5:
                    viewHolderChild.ivResourceType.setImageResource(R.drawable.icon_local_resource_word);
                    break;
            }

        }else {
        	 // Nearby mode always uses the visitor layout regardless of user id: the price goes in
        	 // tvMoney, and the arrow and owner area are hidden.
        	 viewHolderChild.ll_resource_someone.setVisibility(View.GONE);
        	 viewHolderChild.ivNext.setVisibility(View.GONE);
        	 viewHolderChild.tvMoney.setVisibility(View.VISIBLE);
        	 
            DataEntity dataEntity = mParentData.get(groupPosition).getData().get(childPosition);

            viewHolderChild.tvTitle.setText(dataEntity.getContent());
            viewHolderChild.tvLoadNum.setText(dataEntity.getBuyNum() + "次下载");
            // Only tvMoney is filled here, since tvSomeoneMoney's area stays hidden in this mode.
            viewHolderChild.tvMoney.setText(dataEntity.getPrice().equals("0") ? "免费" : "¥" + dataEntity.getPrice() + "元");
            // Maps the file type straight to an icon, with "4" and "6" both giving the word icon.
            // Unknown types leave the recycled row's icon in place.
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
     * Holds the child row's views, found once when the row is inflated and reused through the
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
    }

}
