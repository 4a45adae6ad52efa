package cn.ralledor.phone.coach.ticket.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ralledor.phone.R;
import cn.ralledor.phone.coach.ticket.bean.CityMessage;

import java.util.List;

/**
 * This list adapter shows each CityMessage by its start name. It holds the cities list passed to
 * it and does not copy it.
 */
class CityIndexActivity$CityListAdapter extends BaseAdapter
{

    final CityIndexActivity activity;
    private List<CityMessage> cities;
    private LayoutInflater inflater;
    public CityIndexActivity$CityListAdapter(CityIndexActivity activity, List cities)
    {
        this.activity = activity;
        // The inflater comes from the base context rather than from the activity itself.
        inflater = LayoutInflater.from(activity.getBaseContext());
        this.cities = cities;
    }

    @Override
    public int getCount()
    {
        return cities.size();
    }

    @Override
    public Object getItem(int position)
    {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return (long)position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        CityIndexActivity$CityListAdapter$ViewHolder holder;
        // Recycled views reuse the holder kept in their tag. A new holder is created only when a
        // fresh row is inflated.
        if(convertView == null)
        {
            convertView = inflater.inflate(R.layout.search_cityinfo_item, null);
            holder = new CityIndexActivity$CityListAdapter$ViewHolder(this);
            holder.name = (TextView)convertView.findViewById(R.id.hs3_textview);
            convertView.setTag(holder);
        } else
        {
            holder = (CityIndexActivity$CityListAdapter$ViewHolder)convertView.getTag();
        }
        holder.name.setText(cities.get(position).getStartname());
        return convertView;
    }
}
