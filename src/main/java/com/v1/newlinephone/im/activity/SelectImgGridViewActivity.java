/*
 * Shows a grid of images whose paths arrive in the img_list intent extra and lets the user pick
 * them. Select type 18 allows at most one pick; otherwise picks are numbered in order up to a
 * maximum count. Each path is wrapped in an ImageVO whose index is its 1-based place in
 * choosedList, or 0 when unselected. MyAdapter draws the full grid from mImageList, and its tap
 * handlers change choosedList, which BitmapAdapter shares by reference to draw the selected strip.
 * initview must run before initData and addListtner, since both use the views it looks up, and the
 * top-right button returns the chosen paths.
 */
package com.v1.newlinephone.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.BraveNia.MediaChooserUtil;
import com.BraveNia.UriUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;
import com.v1.newlinephone.im.R;
import com.v1.newlinephone.im.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectImgGridViewActivity extends Activity {
	private GridView gridviwe;
	private boolean isNeedOriginal;	//是否带原图

	private LinearLayout bottomGallary;
	private GridView selectGridView;

    private View topLeftView;

	private TextView titleTv;

	private TextView rightTv;

	private TextView selectedCount;

	/**
	 * Taken from the MediaChooserUtil.SELECT_TYPE extra, -1 when absent; the value 18 switches the
	 * grid into single-choice mode and keeps the bottom strip from being made visible.
	 */
	private int selectType;
	public static final String MAX_NUMBER = "max_number";
	/**
	 * Upper bound on choosedList in multi-choice mode; 6 unless the max_number extra overrides it.
	 */
	private int max_pic_number = 6;

	/**
	 * 添加监听
	 */
	private void addListtner() {
		topLeftView.setOnClickListener(mClickListener);
		rightTv.setOnClickListener(mClickListener);
	}

	View.OnClickListener mClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.top_layout_left_view:
				finish();
				break;
			case R.id.whisper_mainactivity_top_right_tv:
				// The result lists paths in selection order, because choosedList is kept ordered
				// by each item's index; with nothing chosen a toast is shown and the screen stays
				// open.
				if(choosedList.size() > 0) {
					ArrayList<String> list = new ArrayList<String>();
					for(ImageVO uri:choosedList) {
						list.add(uri.uri);
					}
					Intent intent = new Intent();
					intent.putExtra("img_list", list);
					intent.putExtra("isOriginal", false);
					setResult(RESULT_OK, intent);
					finish();
				}else {
					Toast.makeText(SelectImgGridViewActivity.this, "请选择图片", Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_img_gridview_layout);
		initview();
		initData();
		addListtner();
	}

	private MyAdapter adapter ;
	private BitmapAdapter bitmapAdapter;
	/**
	 * 初始化数据
	 */
	private void initData() {
		selectType = getIntent().getIntExtra(MediaChooserUtil.SELECT_TYPE, -1);
		setNeedOriginal(getIntent().getBooleanExtra("isNeedOriginal", false));
		if(selectType != 18) {
			bottomGallary.setVisibility(View.VISIBLE);
		}
		// adapter is created before list2MyList fills mImageList and receives that list by
		// reference afterwards, so both refer to the same ImageVO objects.
		adapter = new MyAdapter();
		bitmapAdapter = new BitmapAdapter();
		selectGridView.setAdapter(bitmapAdapter);

		List<String> list = getIntent().getStringArrayListExtra("img_list");
		list2MyList(list);
		adapter.setAdapterData(mImageList);
		gridviwe.setAdapter(adapter);
		adapter.notifyDataSetChanged();

	}

	/**
	 * A null or empty list yields an empty grid; every wrapped path starts unselected with index
	 * 0.
	 */
	private void list2MyList(List<String> img_list) {
		mImageList = new ArrayList<ImageVO>();
		if(img_list != null && img_list.size() != 0) {
			for(String uri:img_list) {
				ImageVO imageVo = new ImageVO();
				imageVo.uri = uri;
				mImageList.add(imageVo);
			}
		}
	}

	/**
	 * 初始化view
	 */
	private void initview() {
		topLeftView = findViewById(R.id.top_layout_left_view);
		rightTv = (TextView) findViewById(R.id.whisper_mainactivity_top_right_tv);
		selectGridView = (GridView) findViewById(R.id.selectGridView);
		selectedCount = (TextView) findViewById(R.id.selected_count);
		bottomGallary = (LinearLayout) findViewById(R.id.bottomgallary);
		gridviwe = (GridView) findViewById(R.id.select_img_gridview);
		titleTv = (TextView) findViewById(R.id.whisper_mainactivity_top_center_tv);
		// Both flags false keep ImageLoader loading thumbnails in the selected strip while it
		// scrolls or flings.
		final boolean pauseOnScroll = false;
		final boolean pauseOnFling = false;
		PauseOnScrollListener listener = new PauseOnScrollListener(
				ImageLoader.getInstance(), pauseOnScroll, pauseOnFling);
		selectGridView.setOnScrollListener(listener);
		// Must follow the selectedCount lookup above, because it writes the initial 0/max counter
		// into that view.
		setMaxNumber();
	}

	private void setMaxNumber() {
		Intent intent = getIntent();
		// Without the extra the limit stays 6 and the counter text is not set here.
		if(intent.hasExtra(MAX_NUMBER)) {
			max_pic_number = intent.getIntExtra(MAX_NUMBER, 6);
			selectedCount.setText("0/" + max_pic_number);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Non-null result data is forwarded as this activity's result; only RESULT_OK also closes
		// the screen.
		if (data != null) {
			data.getExtras();
			setResult(resultCode, data);
			if (resultCode == Activity.RESULT_OK) {
				finish();
			}
		}
	}

	/**
	 * @return the isNeedOriginal
	 */
	public boolean isNeedOriginal() {
		return isNeedOriginal;
	}

	/**
	 * @param isNeedOriginal the isNeedOriginal to set
	 */
	public void setNeedOriginal(boolean isNeedOriginal) {
		this.isNeedOriginal = isNeedOriginal;
	}

    /**
     * index 0 means unselected; otherwise it equals the item's position in choosedList plus one,
     * so the badge number and the list order stay in step.
     */
    public class ImageVO {
        /**
         * 图片路径
         */
        String uri;
        /**
         * 被选中的位置,此属性用来展示
         */
        int index = 0;
    }


    List<ImageVO> mImageList ;
    ArrayList<ImageVO> choosedList = new ArrayList<ImageVO>();//外层用来保存图片信息

    public class MyAdapter extends BaseAdapter {
        List<ImageVO> imageVos = new ArrayList<ImageVO>();

        public void setAdapterData(List<ImageVO> lists) {
            imageVos = lists;
        }

        @Override
        public int getCount() {
            return imageVos.size();
        }

        @Override
        public Object getItem(int position) {
            return imageVos.get(position);
        }

        @Override
        public long getItemId(int position) {
            // ImageVO does not override hashCode, so ids come from object identity.
            return imageVos.get(position).hashCode();
        }


        @Override
        public View getView(final int position, View converView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Recycled rows reuse the holder stored in the tag, so the visibility branches below
            // set the badge state on each bind, and the click listener is replaced so it refers to
            // the ImageVO now shown.
            if (converView == null) {
                viewHolder = new ViewHolder();
                converView = getLayoutInflater().inflate(R.layout.select_img_gv_item_layout, null);
                viewHolder.imageView = (ImageView)converView.findViewById(R.id.imageViewviewview);
                viewHolder.selectorImage = (ImageView)converView.findViewById(R.id.selector);
                viewHolder.countTV = (TextView)converView.findViewById(R.id.select_count);
                viewHolder.frameLayout = (RelativeLayout)converView.findViewById(R.id.FrameLayout);
                converView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder)converView.getTag();
            }
            final ImageVO mImageVO = imageVos.get(position);
            final String mImagePath = imageVos.get(position).uri;
            setImageView(viewHolder, mImagePath);
            // Multi-choice shows the numeric badge, single-choice shows the selector mark instead,
            // and an unselected item hides both.
            if(mImageVO.index!=0&&SelectImgGridViewActivity.this.selectType!=18) {
                viewHolder.countTV.setText(mImageVO.index+"");
                viewHolder.countTV.setVisibility(View.VISIBLE);
            }else if(mImageVO.index!=0&&SelectImgGridViewActivity.this.selectType==18){
                viewHolder.countTV.setVisibility(View.GONE);
                viewHolder.selectorImage.setVisibility(View.VISIBLE);
            }else {
                viewHolder.countTV.setVisibility(View.GONE);
                viewHolder.selectorImage.setVisibility(View.GONE);
            }
			// In single-choice mode the tapped item gets index 1, and the counter text is never
			// updated.
			if(selectType == 18) {
				final ViewHolder holder = viewHolder;
				converView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if(mImageVO.index == 0) {
							// Only one item may be held; tapping a second one shows the more_one
							// message instead.
							if(choosedList.size()>=1) {
								ToastUtil.show(SelectImgGridViewActivity.this, R.string.more_one);
							}else {
								mImageVO.index = 1;
								choosedList.add(mImageList.get(position));
								adapter.notifyDataSetChanged();
								bitmapAdapter.notifyDataSetChanged();
							}
						}else {
							//如果位置不等于零需要变回0并且将这个位置数据从list中删除
							mImageVO.index = 0;
							// Deselecting updates this row's views directly rather than notifying
							// the adapters, and removes the item from choosedList by object
							// identity.
							holder.selectorImage.setVisibility(View.GONE);
							holder.frameLayout.setBackgroundResource(R.drawable.tbitmapnormar);
							choosedList.remove(mImageList.get(position));
							holder.selectorImage.setVisibility(View.GONE);
						}
					}
				});
			}else {
                final ViewHolder holder = viewHolder;
                converView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(mImageVO.index==0){
                            // With the default limit of 6 and six items chosen, size is 6 and the
                            // tap only shows the limit toast.
                            if(choosedList.size()<max_pic_number) {
                                // Appending gives the item the next number: with two already
                                // chosen it gets index 3 at list position 2.
                                mImageVO.index =  choosedList.size()+1;
                                choosedList.add(mImageVO);
                                holder.imageView.setBackgroundResource(R.drawable.tmoban);
                                // Hands the shared list to the strip adapter; because it is the
                                // same reference, later changes to choosedList appear there on the
                                // next notify.
                                bitmapAdapter.setselectData(choosedList);

                                bitmapAdapter.notifyDataSetChanged();
                                adapter.notifyDataSetChanged();
                                selectedCount.setText(choosedList.size()+"/"+max_pic_number);
                            }else {
                                Toast.makeText(getApplicationContext(), "最多选" + max_pic_number + "张图片", Toast.LENGTH_SHORT).show();
                            }
                        }else {

                            holder.selectorImage.setVisibility(View.GONE);
                            holder.frameLayout.setBackgroundResource(R.drawable.tbitmapnormar);
                            // The index doubles as the list position: chosen A, B, C have indexes
                            // 1, 2, 3; tapping B removes position 1 and the loop lowers C from 3
                            // to 2, keeping the badges consecutive.
                            int indexInChooes =  mImageVO.index-1;
                            choosedList.remove(indexInChooes);
                            for (int i = indexInChooes;i<choosedList.size();i++){
                                choosedList.get(i).index = choosedList.get(i).index-1;
                            }

                            mImageVO.index=0;
                            holder.selectorImage.setVisibility(View.GONE);
                            holder.countTV.setVisibility(View.GONE);

                            bitmapAdapter.setselectData(choosedList);
                            bitmapAdapter.notifyDataSetChanged();

                            adapter.notifyDataSetChanged();
                            selectedCount.setText(choosedList.size() + "/" + max_pic_number);
                        }

                    }
                });
            }
            return converView;
        }

        private void setImageView(ViewHolder viewHolder, String mImagePath) {

            // Grid thumbnails skip the memory cache, decode as RGB_565, are scaled down by an
            // integer sampling factor and follow EXIF orientation.
            String uri = UriUtil.CheckUri(mImagePath);

            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(false)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                    .resetViewBeforeLoading(false)
                    .considerExifParams(true)
                    .build();
            ImageLoader.getInstance().displayImage(uri, viewHolder.imageView, options);
        }
        class ViewHolder {
            ImageView imageView, selectorImage;
            TextView countTV;
            RelativeLayout frameLayout;
        }
    }
    public class BitmapAdapter extends BaseAdapter{
        //用来保存内外图片
        ArrayList<ImageVO> list = new ArrayList<ImageVO>();

        /**
         * Stores the reference, not a copy, so the strip shows choosedList as it changes.
         */
        public void setselectData(ArrayList<ImageVO> choosedList) {
            list = choosedList;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(final int position, View converView,
                            ViewGroup parent) {
            View view;
            ViewHolders viewHolder;

            if(converView==null){
                viewHolder = new ViewHolders();
                view  = getLayoutInflater().inflate(R.layout.look_bitmap_adapter,  null);
                viewHolder.imageView = (ImageView)view.findViewById(R.id.selected_Imageview);
                view.setTag(viewHolder);
            }else {
                viewHolder = (ViewHolders) converView.getTag();
                view = converView;
            }

            // Loads with ImageLoader's default options, unlike the grid thumbnails configured in
            // setImageView.
            ImageLoader.getInstance().displayImage(UriUtil.CheckUri(list.get(position).uri), viewHolder.imageView);
            return view;
        }
        class ViewHolders {
            ImageView imageView;
        }
	}
}
