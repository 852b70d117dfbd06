/*
 * A two-page welcome pager. onCreate injects the views, builds both page views once into pageViews
 * (in the method named uploadActionLogs), then attaches GuidePagerAdapter, which adds those same
 * views to the pager and wires each page's content when it is instantiated. The second page
 * carries the agreement text and the start button, and PageChangeListener swaps the two indicator
 * images as the pages change.
 */
package com.zaldevio.global;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldevio.utils.LogUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @function 加载后引导
 */
public class GuideActivity extends FillBaseActivity {
	@ViewInject(R.id.vp_activity_guide)
	private ViewPager viewPager;

	@ViewInject(R.id.iv_guide_left)
	private ImageView leftIndicator;

	@ViewInject(R.id.iv_guide_right)
	private ImageView rightIndicator;
    /**
     * Keyed by page positions 0 and 1; its size is the pager's page count.
     */
    private SparseArray<View> pageViews;

    boolean ready = true;
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		viewPager = null;
		leftIndicator = null;
		rightIndicator = null;
        // Drops this screen's references to the pager, the indicators and the cached pages.
        pageViews = null;
		System.gc();
		LogUtils.e("GuideActivity_onDestory()");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
        x.view().inject(this);
        // Must run before setAdapter, because getCount and instantiateItem read pageViews; it uses
        // the inflater set in the base onCreate.
        uploadActionLogs();
		viewPager.setAdapter(new GuidePagerAdapter());
		viewPager.addOnPageChangeListener(new PageChangeListener());
	}

	private void uploadActionLogs() {
		pageViews = new SparseArray<View>();
        // Each page is inflated once with no parent, and the pager adds it as a child in
        // instantiateItem.
        pageViews.put(0, inflater.inflate(R.layout.guide_one, null));
        pageViews.put(1, inflater.inflate(R.layout.guide_two, null));
	}

	private void updateIndicators(boolean left) {
		// true marks the left dot as current (page 0), and false marks the right one.
		if (left) {
			leftIndicator.setBackgroundResource(R.mipmap.page_now);
			rightIndicator.setBackgroundResource(R.mipmap.page);
		} else {
			leftIndicator.setBackgroundResource(R.mipmap.page);
			rightIndicator.setBackgroundResource(R.mipmap.page_now);
		}
	}

	private void setupAgreement(final ImageView logo, final RelativeLayout agreeContainer, TextView agreeHint, ImageButton startButton, final ImageView check) {
		logo.setImageResource(R.mipmap.iv_wel_logo);

		// 初始化同意协议文本
		String agreementText = getResources().getString(R.string.allow_agreement);
		SpannableString agreement = new SpannableString(agreementText);
		int xieyi = agreementText.length();

        // The link covers the agreement text from index 7 to its end, so with a 20-character
        // string, characters 7 to 19 are clickable. The string must have at least 7 characters or
        // setSpan throws.
        agreement.setSpan(new AgreementSpan(this), 7, xieyi, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		// LinkMovementMethod is what lets the clickable span receive taps.
		agreeHint.setMovementMethod(LinkMovementMethod.getInstance());
		agreeHint.setText(agreement);

        startButton.setOnClickListener(new GuideNextClickListener(this));
        agreeContainer.setOnClickListener(new GuideToggleClickListener(this, check));
	}

	private class GuidePagerAdapter extends PagerAdapter {
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Returns the stored view itself, which isViewFromObject compares by identity; the
			// page content and listeners are set again each time a page is instantiated.
			final View view = pageViews.get(position);
			container.addView(view);
            setupPageContent(view, position);
            return view;
		}

        private void setupPageContent(View view, int position) {
            if (position == 0) {
                ImageView logo = (ImageView) view.findViewById(R.id.iv_guide_one);
                logo.setImageResource(R.mipmap.iv_wel_btnlogo);
            } else if (position == 1) {
                ImageView logo = (ImageView) view.findViewById(R.id.iv_guide_two);
                ImageView check = (ImageView) view.findViewById(R.id.iv_guide_check);
                RelativeLayout agreeContainer = (RelativeLayout)view.findViewById(R.id.rl_guide_check);
                TextView agreeHint = (TextView) view.findViewById(R.id.tv_guide_xieyi);
                ImageButton startButton = (ImageButton) view.findViewById(R.id.ib_guide_start);
                setupAgreement(logo, agreeContainer, agreeHint, startButton, check);
            }
        }

        @Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removing only detaches the view; it stays in pageViews for reuse.
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getCount() {
			return pageViews.size();
		}
	}

	private class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// Any position other than 0 highlights the right indicator, matching the two pages.
			if (position == 0) {
				updateIndicators(true);
			} else {
				updateIndicators(false);
			}
		}

	}
}
