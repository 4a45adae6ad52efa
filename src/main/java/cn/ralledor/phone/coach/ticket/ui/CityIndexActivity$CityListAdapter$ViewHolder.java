package cn.ralledor.phone.coach.ticket.ui;

import android.widget.TextView;

/**
 * This view holder caches the name TextView of one search_cityinfo_item row.
 */
class CityIndexActivity$CityListAdapter$ViewHolder
{

    final CityIndexActivity$CityListAdapter adapter;
    TextView name;

    CityIndexActivity$CityListAdapter$ViewHolder(CityIndexActivity$CityListAdapter adapter)
    {
        this.adapter = adapter;
    }
}
