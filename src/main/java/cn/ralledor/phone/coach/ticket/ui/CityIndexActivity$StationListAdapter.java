package cn.ralledor.phone.coach.ticket.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.coach.ticket.bean.StationMessage;

import java.util.List;

/**
 * This list adapter shows each StationMessage by name. Neither stations nor inflater is ever
 * assigned here, so both stay null until set from outside.
 */
class CityIndexActivity$StationListAdapter extends BaseAdapter
{

    private List<StationMessage> stations;
    private LayoutInflater inflater;

    @Override
    public int getCount()
    {
        return stations.size();
    }

    @Override
    public Object getItem(int position)
    {
        return stations.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return (long)position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        CityIndexActivity$StationListAdapter$ViewHolder holder;
        // Rows are inflated once and then reused through the holder kept in the view's tag.
        if(convertView == null)
        {
            convertView = inflater.inflate(R.layout.search_cityinfo_item, null);
            holder = new CityIndexActivity$StationListAdapter$ViewHolder(this);
            holder.name = (TextView)convertView.findViewById(R.id.hs3_textview);
            convertView.setTag(holder);
        } else
        {
            holder = (CityIndexActivity$StationListAdapter$ViewHolder)convertView.getTag();
        }
        holder.name.setText(stations.get(position).getName());
        return convertView;
    }
}
