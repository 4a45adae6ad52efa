package cn.ralledor.phone.coach.ticket.ui;

import android.widget.TextView;

/**
 * This view holder caches the name TextView of one station row.
 */
class CityIndexActivity$StationListAdapter$ViewHolder
{

    final CityIndexActivity$StationListAdapter adapter;
    TextView name;

    CityIndexActivity$StationListAdapter$ViewHolder(CityIndexActivity$StationListAdapter adapter)
    {
        this.adapter = adapter;
    }
}
