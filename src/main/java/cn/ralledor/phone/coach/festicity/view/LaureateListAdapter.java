/*
 * Adapter for the auto-scrolling winner list. It reports Integer.MAX_VALUE rows so the list can
 * scroll without end. Each row shows a Laureates entry's username and strategy name, with
 * positions past the list's end wrapped back onto it. A fixed sample row is shown when the list is
 * null or empty.
 */
package cn.ralledor.phone.coach.festicity.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.coach.festicity.bean.Laureates;

import java.util.List;

 class LaureateListAdapter extends  BaseAdapter {
	final AutoScrollTask owner;
	private List items ;
	
     public LaureateListAdapter(AutoScrollTask owner, List items){
    	 this.owner=owner;
		this.items = items;
    }

    @Override
    public int getCount() {
    	// This near-endless count lets the list keep scrolling, and getView maps each position
    	// back onto the real items.
    	return Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if(convertView == null) {
            view = LayoutInflater.from(owner.context).inflate(R.layout.layout_marqueview_item, null);
        }
        TextView tvName = (TextView) view.findViewById(R.id.lau_username);
        TextView tvMessage = (TextView) view.findViewById(R.id.lau_usernamestragy);
        if(items!=null&&items.size()>0){
        	// Only the first element's type is checked, and rows are filled only when that element
        	// is a Laureates.
        	if(items.get(0) instanceof Laureates){
        		List<Laureates> laureateslist = items;
        		try{
        			tvName.setText(laureateslist.get(position).username+"用户");
        			tvMessage.setText("摇中了"+laureateslist.get(position).strategyname);
        		}catch(Exception e){
        			// A position beyond the list makes get throw, and the modulo wraps it round;
        			// e.g. position 7 with 3 items shows item 1.
        			int i = position % laureateslist.size();
        			tvName.setText(laureateslist.get(i).username+"用户");
        			tvMessage.setText("摇中了"+laureateslist.get(i).strategyname);
        		}
        	}
        }else {
        	tvName.setText("155****1234用户  ");
			tvMessage.setText("摇中了一等奖");
        }
        return view;
    }
}
