/*
 * Records the current start city and station from CoachGlobals as a BusLine row. Any row with the
 * same start name and station is deleted first, so the pair is stored once. The DAO is then
 * released.
 */
package cn.ralledor.phone.coach.ticket.ui;

import cn.ralledor.phone.app.util.StringUtils;
import cn.ralledor.phone.coach.common.CoachGlobals;
import cn.ralledor.phone.coach.ticket.bean.BusLine;
import cn.ralledor.phone.coach.api.TableDao;

/**
 * 保存最近查询的线路：先删除相同线路，再插入。
 */
class BusLineSaveRunnable implements Runnable {

    @Override
    public void run() {
        TableDao daoone = new TableDao<>(BusLine.class);
        BusLine busline = new BusLine();
        busline.setCitycode(CoachGlobals.cityMessage.getCitycode());
        busline.setIP(CoachGlobals.cityMessage.getIP());
        busline.setStartname(CoachGlobals.cityMessage.getStartname());
        busline.setUrl(CoachGlobals.cityMessage.getUrl());
        busline.setStation(CoachGlobals.stationMessage.getName());
        busline.setCityname(StringUtils.nullToEmpty(CoachGlobals.stationMessage.getCityname()));
        // Both values are spliced into the WHERE text, so they pass through quote(); a null name
        // becomes the literal text null inside the quotes.
        daoone.delete("startname='" + quote(busline.getStartname()) + "' AND station='" + quote(busline.getStation()) + "'");
        daoone.insert(busline);
        daoone.release();
    }

    // 转义单引号，避免名称中的引号破坏 SQL 条件
    private static String quote(String value) {
        // Each single quote is doubled, e.g. O'Hare becomes O''Hare, which SQL reads back as a
        // single quote.
        return value == null ? "null" : value.replace("'", "''");
    }
}
