package cn.seldato.skin.manager.base;

import android.support.v4.app.Fragment;

/**
 * Title: BaseFragment.java
 * <br>
 * Details: 换肤Fragment的基类; Fragment的布局由宿主BaseFragmentActivity的LayoutInflater加载,
 * 所以其中的控件也会随宿主一起换肤
 *
 */
public class BaseFragment extends Fragment {
}
