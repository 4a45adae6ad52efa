/*
 * Holds the three values needed to build one tab: the fragment class to show, the icon resource id
 * and the title text; the no-argument constructor leaves them null, 0 and null until the setters
 * run.
 */
package cn.ralledor.phone.bean;

/**
 * TabButton对应的Fragment及文本内容<br>
 * 描述：TabButton对应的Fragment及文本内容<P>
 */
public class TabHostItem
{
	private Class fragmentClass;
	private int tabDrawable;
	private String tabTitle;

	public  Class getFragmentClass()
	{return fragmentClass;}

	public  void setFragmentClass(Class fragmentClass)
	{this.fragmentClass = fragmentClass;}

	public  int getTabDrawable()
	{return tabDrawable;}

	public  void setTabDrawable(int tabDrawable)
	{this.tabDrawable = tabDrawable;}

	public  String getTabTitle()
	{return tabTitle;}

	public  void setTabTitle(String tabTitle)
	{this.tabTitle = tabTitle;}

	public TabHostItem(Class fragmentClass,int tabDrawable,String tabTitle)
	{
		this.fragmentClass = fragmentClass;
		this.tabDrawable = tabDrawable;
		this.tabTitle = tabTitle;
	}

	public TabHostItem()
	{
	}
}
