/*
 * Custom tag view that shows a name and price label, an animated pointer on one side and a delete
 * button that asks its parent PictureTagLayout to remove this tag. The constructor must run
 * initViews before init, because init calls directionChange, which uses the views bound there.
 * Each layout pass recomputes the pointer side from the view's left edge against half the parent's
 * width, and directionChange then swaps the pointer and background. setStatus shows or hides the
 * delete buttons for the normal, edit and move states.
 */
package com.quarano;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvotra.saijar.R;
import com.selvotra.saijar.pojo.TagLable;

/**
 * 
 * Tag view showing a name and price, with a pointer on the left or right side
 * and a delete button.
 * 
 */
public class QuaraNo extends RelativeLayout implements View.OnClickListener {

	/**
	 * Pointer side; the constructor value is only a starting point, since onLayout recomputes it
	 * on every layout pass.
	 */
	public enum Direction {
		Left, Right

	}

	public enum Status {
		Normal, Edit,Move
	}

	private Context mContext;
	private Direction direction = Direction.Left;

	private ImageView imgPointRight, imgPointLeft, imgPointRightDel, imgPointLeftDel;
	private TextView tvPictureTagLabel;
	private View loTag;

	private String mTagName, mPrice;
	
	private InputMethodManager imm;
	
	/**
	 * Cached in onMeasure; stays 0 until the first measure, and onLayout uses it in the right-side
	 * threshold.
	 */
	private int ViewWidth = 0;
	private int ViewHeight = 0;
	private TagLable lable;
	
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgPoint_left_del:
		case R.id.imgPoint_right_del:
			// The parent must be a PictureTagLayout or the cast throws; the stored TagLable is
			// null unless setTagLable was called.
			PictureTagLayout parent = (PictureTagLayout) getParent();
			parent.removeItem(getTagLable(),this);
			break;
		default:
			break;
		}
	}

	public QuaraNo(Context context, Direction direction, String mPrice, String mTagName) {
		super(context);
		this.mContext = context;
		this.direction = direction;
		this.mPrice = mPrice;
		this.mTagName = mTagName;
		initViews();
		init();
	}
	
	public String getmTagName() {
		return mTagName;
	}

	public void setmTagName(String mTagName) {
		this.mTagName = mTagName;
	}

	public String getmPrice() {
		return mPrice;
	}

	public void setmPrice(String mPrice) {
		this.mPrice = mPrice;
	}

	/**
	 * Inflates the layout and binds the child views
	 *
	 */
	protected void initViews() {
		LayoutInflater.from(mContext).inflate(R.layout.quarano, this, true);
		tvPictureTagLabel = (TextView) findViewById(R.id.tvPictureTagLabel);
		// Label is the name, two spaces, a currency sign and the price; null values print as
		// "null".
		tvPictureTagLabel.setText(mTagName + "  \u00a5" + mPrice);
		imgPointRight = (ImageView) findViewById(R.id.imgPoint_right);
		imgPointLeft = (ImageView) findViewById(R.id.imgPoint_left);
		imgPointLeftDel = (ImageView) findViewById(R.id.imgPoint_left_del);
		imgPointRightDel = (ImageView) findViewById(R.id.imgPoint_right_del);
		imgPointRightDel.setOnClickListener(this);
		imgPointLeftDel.setOnClickListener(this);
		loTag = findViewById(R.id.loTag);
	}

	/**
	 * Unlike setmTagName and setmPrice, this also refreshes the visible label.
	 */
	public void setData(String mPrice, String mTagName) {
		tvPictureTagLabel.setText(mTagName + "  \u00a5" + mPrice);
		this.mPrice = mPrice;
		this.mTagName = mTagName;
	} 
	
	public void setTagLable(TagLable lable){
		this.lable=lable;
	}
	
	public TagLable getTagLable(){
		return lable;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		ViewWidth=getMeasuredWidth();
		ViewHeight=getMeasuredHeight();
	}
	
	
	/**
	 * 
	 * Gets the input method manager and applies the current direction
	 */
	protected void init() {
		imm = (InputMethodManager) mContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		directionChange();
	}

	/**
	 * Normal shows the label and hides the soft keyboard; Edit toggles the delete button opposite
	 * the pointer on each call; Move makes that button INVISIBLE and the other GONE.
	 */
	public void setStatus(Status status) {
		switch (status) {
		case Normal:
			tvPictureTagLabel.setVisibility(View.VISIBLE);
			imm.hideSoftInputFromWindow(tvPictureTagLabel.getWindowToken(), 0);
			break;
		case Edit:
			if (direction == Direction.Left) {
				imgPointLeftDel.setVisibility(View.GONE);
				if (imgPointRightDel.getVisibility() == View.INVISIBLE || imgPointRightDel.getVisibility()==View.GONE) {
					imgPointRightDel.setVisibility(View.VISIBLE);
				} else {
					imgPointRightDel.setVisibility(View.INVISIBLE);
				}
			} else {
				imgPointRightDel.setVisibility(View.GONE);
				if (imgPointLeftDel.getVisibility() == View.INVISIBLE || imgPointLeftDel.getVisibility()==View.GONE) {
					imgPointLeftDel.setVisibility(View.VISIBLE);
				} else {
					imgPointLeftDel.setVisibility(View.INVISIBLE);
				}
			}
			break;
		case Move:
			if (direction == Direction.Left) {
				imgPointLeftDel.setVisibility(View.GONE);
				imgPointRightDel.setVisibility(View.INVISIBLE);
			} else {
				imgPointLeftDel.setVisibility(View.INVISIBLE);
				imgPointRightDel.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		
		View parent = (View) getParent();
		int halfParentW = (int) (parent.getWidth()*0.5);
		
		// Each side has its own threshold, so a tag keeps its side near the middle. Example:
		// parent 800 wide, view 200: half is 400; a Left tag at l=350 stays Left, and a Right tag
		// at l=250 stays Right (250 >= 200) but turns Left at l=150.
		if (direction == Direction.Left) {
			if (l<=halfParentW) {
				direction = Direction.Left;
			}else {
				direction = Direction.Right;
			}
		}else {
			if (l>=halfParentW-ViewWidth) {
				direction = Direction.Right;
			}else {
				direction = Direction.Left;
			}
		}
		
		// This runs on every layout pass, so the pointer animation is restarted each time.
		directionChange();
	}

	/**
	 * The pointer drawables must be AnimationDrawable or the casts throw; only the pointer on the
	 * current side stays visible.
	 */
	private void directionChange() {
		if (direction == Direction.Right) {
			AnimationDrawable dotDrawable = (AnimationDrawable) imgPointRight
					.getDrawable();
			dotDrawable.start();

			imgPointLeft.setVisibility(View.GONE);
			imgPointRight.setVisibility(View.VISIBLE);

		} else {
			AnimationDrawable dotDrawable = (AnimationDrawable) imgPointLeft
					.getDrawable();
			dotDrawable.start();

			imgPointRight.setVisibility(View.GONE);
			imgPointLeft.setVisibility(View.VISIBLE);
		}

		switch (direction) {
		case Left:
			loTag.setBackgroundResource(R.drawable.bg_quarano_tagview_left);
			break;
		case Right:
			loTag.setBackgroundResource(R.drawable.bg_quarano_tagview_right);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Returns 0 until the view has been measured.
	 */
	public int getViewWidth(){
		return ViewWidth;
	}
	
	public int getViewHeight(){
		return ViewHeight;
	}

}
