/*
 * Callback that receives the CustomScrollView that scrolled.
 */
package cn.ralledor.phone.app.view;

public interface ScrollViewListener {
    //CustomScrollView滑动时的回调  
    public void onScroll(CustomScrollView customScrollView);
  
}
