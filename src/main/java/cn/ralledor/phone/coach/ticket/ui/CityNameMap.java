/*
 * A String map whose text form is its startname entry, or its name entry when startname is absent,
 * followed by one space. For example {name=X} prints "X " and an empty map prints " ".
 */
package cn.ralledor.phone.coach.ticket.ui;

import java.util.HashMap;

/**
 * toString 返回始发名（没有时返回名称）的 HashMap。
 */
class CityNameMap extends HashMap<String, String> {

    private static final long serialVersionUID = 1L;
    final CityIndexActivity activity;

    CityNameMap(CityIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public String toString() {
        String startname = get("startname");
        if (startname == null) {
            String name = get("name");
            if (name == null) {
                name = "";
            }
            return name + " ";
        } else {
            return startname + " ";
        }
    }
}
