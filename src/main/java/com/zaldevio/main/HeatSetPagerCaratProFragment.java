/*
 * Hosts one device settings page: a sticky-header expandable list with a header view, five titled
 * groups, and a container that shows one of five child pages at a time. initData builds the
 * operation beans, titles and adapter, creates all five pages, attaches only the first, then wires
 * the listeners. A group click goes to switchPage, which hides every attached page, shows or first
 * adds the chosen one, and refreshes it. Touch and scroll listeners share the headerHidden and
 * scrollSettled flags to snap the header fully open or closed. The public setters push device
 * state into the pages, and most of them do nothing until the pages exist.
 */
package com.zaldevio.main;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.zaldevio.adapter.HeatSetAdapter2;
import com.zaldevio.bean.HeatSetCommonoperationsBean;
import com.zaldevio.bean.TransportCommand;
import com.zaldevio.global.MainActivity;
import com.zaldevio.global.R;
import com.zaldevio.main.heat_info_fragment.BaseInfoFragment;
import com.zaldevio.main.heat_info_fragment.SportCaratProFragment;
import com.zaldevio.main.heat_info_fragment.ele_fragment;
import com.zaldevio.main.heat_info_fragment.music_fragment;
import com.zaldevio.main.heat_info_fragment.style_fragment;
import com.zaldevio.main.heat_info_fragment.voide_fragment;
import com.zaldevio.sdk.manager.FiilManager;
import com.zaldevio.utils.LogUtils;
import com.zaldevio.utils.UserIdSync;
import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import com.zaldevio.view.MyLinearLayout;
import com.zaldevio.view.SelectPicPopupWindow;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * 首页fiil_heat--CaratPro耳机
 */

public class HeatSetPagerCaratProFragment extends BasePagerFragment {

	/**
	 * Expandable list with sticky group headers; headerView is added above its groups, and
	 * expand(0) in initAdapter opens the first group.
	 */
	ExpandableStickyListHeadersListView listView;
	private HeatSetAdapter2 adapter;
	private View headerView;
	/**
	 * Keys 0 to 3 hold the beans built in initCommonOperations, which are handed to the adapter.
	 */
	private SparseArray<HeatSetCommonoperationsBean> commonOperations;
    /**标题数组 */
    private SparseArray titles;
    /**
     * Taken from hostContext in initData and cleared in onDestroy, so setEleChange checks it for
     * null before use.
     */
    private MainActivity mainActivity;
	/**
	 * Index 0 to 4 holds the ele, style, sport, music and voide pages, in the same order as titles
	 * and the switchPage cases. The typed getters cast by index, so reordering these puts breaks
	 * the casts.
	 */
	private SparseArray<BaseInfoFragment> fragments;
    /**
     * Each page is added to the child fragment manager under one of these tags, which is how
     * switchPage finds it again.
     */
    private static final String eleTag = "ele";
    private static final String styleTag = "style";
    private static final String sportTag = "sport";
    private static final String musicTag = "music";
    private static final String voideTag = "voide";//声压
    
	/**
	 * Holds the fragment set by onCreate or built by getInstance; clean resets it.
	 */
	private static HeatSetPagerCaratProFragment instance;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Overwrites the static reference so getInstance returns this system-created fragment too,
		// not only one it built itself.
		instance = this;
	}

	/**
	 * Returns the stored fragment, or creates a new fragment that is not yet attached when none is
	 * stored.
	 */
	public static HeatSetPagerCaratProFragment getInstance() {
		if (instance == null) {
			synchronized (HeatSetPagerDivaProFragment.class) {
				if (instance == null) {
					instance = new HeatSetPagerCaratProFragment();
				}
			}
		}
		return instance;
	}

	/**
	 * After this, the next getInstance call builds a fresh fragment.
	 */
	public static void clean() {
		instance = null;
	}
	@Override
	public void onDestroy() {
		// Drops the view, data and page references, so the page getters return null afterwards,
		// and resets currentPage to 0 to match the ele page that initFragments attaches first.
		super.onDestroy();
		listView = null;
		headerView= null;
	    commonOperations=null;
	    titles= null;
	    adapter = null;
		listView = null;
		headerView= null;
	    commonOperations=null;
	    titles= null;
	    mainActivity=null;
	    fragments=null;
	    currentPage=0;
	}

	@Override
	public View getView(ViewGroup container, Bundle savedInstanceState) {
		// The header is added as a list header so it scrolls with the list; its on-screen position
		// drives the snapping in the touch and scroll listeners.
		View view = layoutInflater.inflate(R.layout.pager_heatset_fill_wireless,container, false);
		listView = (ExpandableStickyListHeadersListView) view.findViewById(R.id.expandablelist);
		headerView = layoutInflater.inflate(R.layout.heat_info_top, null);
		listView.addHeaderView(headerView);
		return view;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
        // hostContext must be a MainActivity; any other host makes this cast throw.
        mainActivity = (MainActivity) this.hostContext;
        // Must run before bindListeners, which calls methods on the adapter this creates.
        initAdapter(getResources());
        bindListeners();
	}
	
	private void initAdapter(Resources resources) {
		commonOperations = new SparseArray<>();
		initCommonOperations(resources);

		// Keys 0 to 4 are the group positions that the adapter reports back to switchPage.
		titles = new SparseArray();
		titles.put(0, resources.getString(R.string.ele_set));
		titles.put(1, resources.getString(R.string.style_set));
		titles.put(2, resources.getString(R.string.style_sport));
		titles.put(3, resources.getString(R.string.style_music));
		titles.put(4, resources.getString(R.string.voide_set));
		
		// The numeric arguments are passed to the adapter as they stand.
		adapter = new HeatSetAdapter2(mainActivity, 7, commonOperations, titles, 13,
				((MainActivity) hostContext).getLruCache());
		listView.setAdapter(adapter);
		// Opening group 0 matches the ele page that initFragments attaches.
		initFragments();
		listView.expand(0);

	}
	private void initCommonOperations(Resources resources) {
        // Key 0 carries only the section heading. Keys 1, 2 and 3 carry the row built with the
        // left, right and wire images, each with its gesture images and label strings.
        commonOperations.put(0, new HeatSetCommonoperationsBean(0, 0,
                resources.getString(R.string.fill_common_operation)));

        commonOperations.put(1, new HeatSetCommonoperationsBean(1, 1, resources.getString(R.string.anc_button),
                resources.getString(R.string.open_anc_button), R.mipmap.carat_pro_left, R.mipmap.one_click,
                R.mipmap.two_click, R.mipmap.three_click,R.mipmap.one_click_hold,resources.getString(R.string.divapro_ear_phone),
                resources.getString(R.string.divapro_order_random),resources.getString(R.string.divapro_all_love),resources.getString(R.string.music_temp)
                ));

        //右耳
        commonOperations.put(2, new HeatSetCommonoperationsBean(2, 11, resources.getString(R.string.fiil_panel),
        		R.mipmap.carat_pro_right, R.mipmap.one_click, R.mipmap.two_click,R.mipmap.three_click,R.mipmap.zou_you_hua_stop, resources.getString(R.string.ear_status_on_time),
        		resources.getString(R.string.start_end_sport_mode), resources.getString(R.string.sport_indicator), resources.getString(R.string.fast_forward)+"/"+resources.getString(R.string.fast_rewind)));
        
        commonOperations.put(3, new HeatSetCommonoperationsBean(2, 12,
                resources.getString(R.string.fill_line), R.mipmap.carat_pro_wire, R.mipmap.one_click, R.mipmap.two_click,
                R.mipmap.three_click,R.mipmap.hold_two_second,R.mipmap.hold_four_second,R.mipmap.hold_four_second,
                resources.getString(R.string.play_pause_listener), resources.getString(R.string.after_music),resources.getString(R.string.befour_music),
                resources.getString(R.string.long_touch2s),resources.getString(R.string.long_touch4s), resources.getString(R.string.divapro_all_love)));
	}
	
	private void initFragments() {
		fragments = new SparseArray<BaseInfoFragment>();
		// All five pages are built now with the same codeSeven value, but only page 0 is attached;
		// switchPage adds each of the others on its first visit.
		fragments.put(0, new ele_fragment(BaseInfoFragment.codeSeven));
		fragments.put(1, new style_fragment(BaseInfoFragment.codeSeven));
		fragments.put(2, new SportCaratProFragment(BaseInfoFragment.codeSeven));
		fragments.put(3, new music_fragment(BaseInfoFragment.codeSeven));
		fragments.put(4, new voide_fragment(BaseInfoFragment.codeSeven));
		
		// Pages live in the child fragment manager, so they follow this fragment's lifecycle, and
		// switchPage must search the same manager.
		FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
		fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		//首页默认放第一个fiil_ele_settings进去
		fragmentTransaction.add(R.id.fl_show_info, fragments.get(0), eleTag);
		// Attaches the ele page under eleTag, so a later lookup by that tag finds it instead of
		// adding it a second time.
		fragmentTransaction.commit();
	}
	
	private void bindListeners() {
        // Group clicks from the adapter reach switchPage through GroupClickListener.
        adapter.setOnGroupClickListner(new GroupClickListener());
        listView.setOnScrollListener(new ListScrollListener());
        listView.setOnTouchListener(new ListTouchListener());
	}
	

    /**
     * Forwards the adapter's group position unchanged; switchPage ignores -1 and the position
     * already shown.
     */
    private class GroupClickListener implements HeatSetAdapter2.OnGroupClickListener {

        @Override
        public void onGroupClick(View view, int postion) {
            switchPage(view, postion);
        }
    }
    //是否是自定义修改的值
    
    public void setEleChange(){
    	// Returns early before initData or after onDestroy. Otherwise it refreshes the ele page,
    	// but only while the heat set mode is FIIL_CARAT_PRO.
    	if(null==mainActivity){
    		return;
    	}
    	if(mainActivity.getHeatSetMode()==MainActivity.HeatSetMode.FIIL_CARAT_PRO){
    		ele_fragment eleFmt=getEleFragment();
    		if(null!=eleFmt){
    			eleFmt.setEleChage();
    		}
    	}
    }
    /**
     * Once true, changeUserid skips the user-id sync. isConnect(false) clears it, so the sync runs
     * again on the next connection; setUserChange can also set it from outside.
     */
    boolean userChanged=false;
    
    public void setUserChange(boolean userChange){
    	userChanged=userChange;
    }
    
	/**
	 * Position 0 to 4 of the visible page. It starts at 0 because initFragments shows the ele
	 * page.
	 */
	private int currentPage = 0;//当前页面位置
    /** 位置转换 */
    private void switchPage(View view, int position) {
        // Clicking the group already shown, or a position of -1, starts no transaction.
        if (currentPage == position) {
            return;
        }
        if (position == -1) {
            return;
        }

        FragmentManager fragmentManager;
        int sdkInt = Build.VERSION.SDK_INT;
        // The pages live in the child fragment manager on every API level, as added in
        // initFragments.
        if (sdkInt >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            fragmentManager = getChildFragmentManager();
        } else {
        	fragmentManager = getChildFragmentManager();
        }

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // Slide direction follows the index: going from 1 to 3 slides right-in/left-out, and going
        // from 3 to 1 slides the other way.
        if (currentPage < position) {
            fragmentTransaction.setCustomAnimations(R.anim.fragment_slide_right_in,
                    R.anim.fragment_slide_left_out);
        } else {
            fragmentTransaction.setCustomAnimations(R.anim.fragment_slide_left_in,
                    R.anim.fragment_slide_right_out);
        }

        // Maps the position to its tag and looks for an attached page. A null result means the
        // page is not attached yet; a position outside 0 to 4 leaves both tag and fragment null.
        Fragment fragment = null;
        String tag = null;
        switch (position) {
            case 0:
                fragment = fragmentManager.findFragmentByTag(eleTag);
                tag = eleTag;
                break;
            case 1:
                fragment = fragmentManager.findFragmentByTag(styleTag);
                tag = styleTag;
                break;
            case 2:
                fragment = fragmentManager.findFragmentByTag(sportTag);
                tag = sportTag;
                break;
            case 3:
            	fragment = fragmentManager.findFragmentByTag(musicTag);
                tag = musicTag;
                break;
            case 4:
            	fragment = fragmentManager.findFragmentByTag(voideTag);
                tag = voideTag;
                break;
        }
        // An attached page is shown again rather than added a second time under the same tag.
        boolean show = false;
        if (fragment != null) {
            show = true;
        } else {
            show = false;
        }
        // Hides every attached page, the target included; the show later in the same transaction
        // makes the target visible again.
        for (int i = 0; i < fragments.size(); i++) {
        	BaseInfoFragment f = null;
            switch (i) {
                case 0:
                    f = (BaseInfoFragment) fragmentManager.findFragmentByTag(eleTag);
                    break;
                case 1:
                    f = (BaseInfoFragment) fragmentManager.findFragmentByTag(styleTag);
                    break;
                case 2:
                    f = (BaseInfoFragment) fragmentManager.findFragmentByTag(sportTag);
                    break;
                case 3:
                    f = (BaseInfoFragment) fragmentManager.findFragmentByTag(musicTag);
                    break;
                case 4:
                    f = (BaseInfoFragment) fragmentManager.findFragmentByTag(voideTag);
                    break;
            }
            if (f != null) {
                fragmentTransaction.hide(f);
            }
        }
        if (show) {
            fragmentTransaction.show(fragment);
        } else {
            // On a first visit, adds the prebuilt instance under its tag. For example, the first
            // click on position 3 adds the music page as "music", and later clicks only show it.
            fragmentTransaction.add(R.id.fl_show_info, fragments.get(position), tag);
        }
        fragmentTransaction.commit();
        currentPage = position;
        
        // Pages 0, 1 and 4 are refreshed on every switch; the sport and music pages are not. The
        // ele page resets its progress to 0 and reloads, then TransportCommand(8) is posted on the
        // default EventBus.
        if (position==0){
        	getEleFragment().setCirProgress(0);
        	getEleFragment().setEleInfo();
        	EventBus.getDefault().post(new TransportCommand(8));
        }
        if (position==1){
        	// The style page is given a default style of true and then false, in that order.
        	getStyleFragment().setDefaultStyle(true);
        	getStyleFragment().setDefaultStyle(false);
       }
        if (position==4){
        	// The voide page gets position -1 and its first flag set before it reloads its info.
        	getVoideFragment().setCurrentPosition(-1);
        	getVoideFragment().setFirst(true);
        	getVoideFragment().setVoideInfo();
       }
    }
    
	
    /**
     * True once the list has been snapped past the header. onScroll also sets it whenever the
     * first visible item is not 0.
     */
    boolean headerHidden = false;
    /**
     * Set to false while a finger is down and to true when a snap starts, so the idle scroll
     * callback does not snap a second time.
     */
    private boolean scrollSettled = true;
    /**
     * Receives message 0 ten milliseconds after ListScrollListener decides to snap.
     */
    private Handler handler =new HeatSetCaratProHandler(this);
    
	
    private class ListTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Always returns false, so the list still handles the touch and scrolls normally.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    scrollSettled = false;
                    break;

                case MotionEvent.ACTION_UP:
                    int[] location = new int[2];
                    // location[1] is the header's top y on screen.
                    headerView.getLocationOnScreen(location);
                    if (!headerHidden) {
                        // If the header's top has reached the top of the screen or gone above it,
                        // the list scrolls to position 1, past the header.
                        if (location[1] <= 0) {
                            headerHidden = true;
                            scrollSettled = true;
                            listView.smoothScrollToPosition(1);
                        }
                    } else {
                        // A hidden header reopens once its top y is at least -height + top bar
                        // height + 100. For example, with height 600 and top bar 150 the threshold
                        // is -350, so a top at -300 snaps back to position 0.
                        if (location[1] >= -headerView.getHeight() + mainActivity.getMainTopHeight() + 100) {
                            headerHidden = false;
                            scrollSettled = true;
                            listView.smoothScrollToPosition(0);
                        }
                    }
                    break;

            }
            return false;
        }
    }

    private class ListScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            // Runs when scrolling stops, only while the header is the first visible item and no
            // touch-up snap has started. It applies the same thresholds as the touch listener but
            // leaves the scroll to the handler.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                if (listView.getFirstVisiblePosition() == 0 && !scrollSettled) {
                    int[] location = new int[2];
                    headerView.getLocationOnScreen(location);
                    if (!headerHidden) {
                        if (location[1] <= 0) {
                            headerHidden = true;
                            scrollSettled = true;
                            handler.sendEmptyMessageDelayed(0, 10);
                        }
                    } else {
                        if (location[1] >= -headerView.getHeight() + mainActivity.getMainTopHeight() + 100) {
                            headerHidden = false;
                            scrollSettled = true;
                            handler.sendEmptyMessageDelayed(0, 10);
                        }
                    }
                }

            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        	 // Scrolling past item 0 marks the header hidden, so the reopen threshold applies on
        	 // the next check.
        	 if(firstVisibleItem != 0){
             	headerHidden = true;
             }
        }
    }
	@Override
	public void onStart() {
		super.onStart();
	}
	

	@Override
	public void onDestroyView() {
		super.onDestroyView();

	}
    /**
     * Helper function to remove a fragment.
     */
    private void removeFragment(FragmentManager fragmentManager, FragmentTransaction fragmentTransaction, String tag) {
        // If no page is stored under the tag, the transaction is left unchanged.
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            fragmentTransaction.remove(fragment);
        }
    }
    
    private void openPicPopupWindow() {
        // Starts SelectPicPopupWindow through an explicit intent from the host context.
        Intent intent = new Intent();
        intent.setClass(mainActivity, SelectPicPopupWindow.class);
        hostContext.startActivity(intent);
    }
    
    
    @Override
    public void onResume() {
        super.onResume();
        MainActivity mainActivity = (MainActivity)hostContext;
        // MainActivity's static flag stays true between onResume and onPause.
        MainActivity.burnPagerActive = true;
        changeUserid(mainActivity);
    }
    
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Also syncs when the fragment becomes visible again after being hidden.
        if (!hidden) {
            changeUserid((MainActivity)hostContext);
        }
    }
    
    public void changeUserid(final MainActivity mainActivity) {
    	// Syncs only when the host is a MainActivity, the device ear type equals 7, userChanged is
    	// false and the mode is FIIL_CARAT_PRO. userChanged is set before the sync, so repeated
    	// resumes do not repeat it.
    	if (hostContext instanceof MainActivity) {
    		MainActivity.HeatSetMode heatSetMode = ((MainActivity) hostContext).getHeatSetMode();
    		if (FiilManager.getInstance().getDeviceInfo().getEarType()==7
    				&& !userChanged && heatSetMode == MainActivity.HeatSetMode.FIIL_CARAT_PRO) {
    			userChanged=true;
        		UserIdSync.useridAndEnjoy(mainActivity);
            }
		}
    }

    @Override
    public void onPause() {
        super.onPause();
        MainActivity mainActivity = (MainActivity)hostContext;
        MainActivity.burnPagerActive = false;
    }
    
    public void isConnect(boolean isConn){
    	// On connect, refreshes the battery, style and voide pages.
    	if (isConn) {
    		setElectricity();//连接上设置了下面未连接也再次设置
    		setStyleShow(0);
    		setVoideShow(0);
		}else{
			// On disconnect, clears userChanged so the next resume syncs again, then tells every
			// page that still exists about the disconnect.
			userChanged=false;
			setElectricity();
			// Pages are skipped while the getters return null, before initData or after onDestroy.
			if (getStyleFragment() != null)
				getStyleFragment().setStyleInfoDis();
			if (getVoideFragment() != null)
				getVoideFragment().setVoideInfoDis();
			if (getMusicFragment() != null)
				getMusicFragment().blueDis();
			if (getCaratProFragment() != null)
				getCaratProFragment().blueDis();
    	}  	
   }
	//电量
    public void setElectricity(){
    	// Refreshes the ele page whenever it exists; unlike setANCShow, it does not check isAdded.
    	ele_fragment eleFmt=getEleFragment();
    	if(null!=eleFmt){
    		eleFmt.setEleInfo();
    	}
	}
    
	//声压
    public void setVoideShow(int isActive){
    	// Pages not yet visited through switchPage are not added, so they skip the refresh.
    	if (getVoideFragment() != null) {
			if (getVoideFragment().isAdded()) {
				getVoideFragment().setVoideInfo();
			}
		}
	}

	//播放模式
    public void setMusicMode(int code){
    	// Passes the code to the music page only when that page is attached.
    	if (getMusicFragment() != null) {
			if (getMusicFragment().isAdded()) {
				getMusicFragment().setMusicPlayMode(code);
			}
		}
    }

    //入耳模式
    public void setEarMode(int code){
    	// Same guard as setMusicMode(int): the code reaches the music page only once it is
    	// attached.
    	if (getMusicFragment() != null) {
			if (getMusicFragment().isAdded()) {
				getMusicFragment().setEarMode(code);
			}
		}
    }
    
    //音效
    public  void setStyleShow(int isActive){
    	if (getStyleFragment() != null) {
			if (getStyleFragment().isAdded()) {
				getStyleFragment().setStyleInfo();
			}
		}
    }

    //暂停按钮
    public void setBtnPause(){
    	if (getMusicFragment() != null) {
			if (getMusicFragment().isAdded()) {
				getMusicFragment().setBtnPause();
			}
		}
    }
    
    //webview
    public void setWebMusic(int tag,Map map){
    	// Passes the tag and map to the attached music page and logs the call.
    	if (getMusicFragment()!= null) {
			if (getMusicFragment().isAdded()) {
				getMusicFragment().setWebMusic(tag,map);
				LogUtils.i("数值在耳机中得HeatSetPagerDivaProFragment");
			}
		}
    }
    
    public void setMusicMode(){
        if (getMusicFragment() != null) {
            if (getMusicFragment().isAdded()) {
            	// Reads the play mode from FiilManager's device info each time, instead of taking
            	// it as an argument.
            	int mode = FiilManager.getInstance().getDeviceInfo().getPlayMode();
            	getMusicFragment().switchPlayMode(mode);
            }
        }
    }
    
    public void setANCShow(int isActive) {
        // Does the same refresh as setElectricity, but only while the ele page is attached.
        if (getEleFragment() != null) {
            if (getEleFragment().isAdded()) {
                getEleFragment().setEleInfo();
            }
        }
	}

    public int getCurrentPosition() {
        return currentPage;
    }
    
    /**
     * Changes only the index and starts no transaction. Setting 2 while ele is shown makes a later
     * click on group 2 a no-op in switchPage.
     */
    public void setCurrentPosition(int currentPosition){
    	this.currentPage=currentPosition;
    }

    /**
     * Returns the prebuilt page at its index whether or not it is attached; returns null only
     * while fragments is null.
     */
    public ele_fragment getEleFragment() {
    	if (fragments != null) {
			return (ele_fragment) fragments.get(0);
		}
        return null;
    }

    public style_fragment getStyleFragment() {
    	if (fragments != null) {
			return (style_fragment) fragments.get(1);
		}
        return null;
    }

    public voide_fragment getVoideFragment() {
    	if (fragments != null) {
			return (voide_fragment) fragments.get(4);
		}
        return null;
    }
    
    public music_fragment getMusicFragment() {
    	if (fragments != null) {
			return (music_fragment) fragments.get(3);
		}
        return null;
    }
    
    public SportCaratProFragment getCaratProFragment() {
    	if (fragments != null) {
			return (SportCaratProFragment) fragments.get(2);
		}
        return null;
    }

    /**
     * Closes the main content view's sliding menu when it is open; any other state is left alone.
     */
    class MenuCloseClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            MyLinearLayout contentView = mainActivity.getContentView();
            MyLinearLayout.SlidingMenuState state = contentView.getCurrState();
            if (state == MyLinearLayout.SlidingMenuState.OPEN) {
                contentView.closeMenu();
            }
        }
    }
}
