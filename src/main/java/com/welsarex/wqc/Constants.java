/*
 * Holds game-wide fixed values: integer codes for the menu entries and the game-over state, menu
 * button sizes, the camera's virtual resolution, and a read-only table that turns a score into the
 * achievement string resource to unlock. Every member is static, so other classes read the values
 * directly without creating an instance.
 */
package com.welsarex.wqc;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Contains all constants used in the game
 */
public class Constants {

    /**
     * The codes 1 to 6 are all distinct, with game over taking 5 between the menu codes, so each
     * value identifies exactly one choice.
     */
    public final static int GAME_OVER = 5;
    public final static int MENU_MAP = 1;
    public final static int MENU_CAP = 2;
    public final static int MENU_FLG = 3;
    public final static int MENU_HGS = 4;
    public final static int MENU_ACH = 6;

    // Menu Constants
    public final static int MENU_MARGIN = 5;
    public final static int MENU_BUTTON_SIZE = 150;

    // Camera Constants
    public final static int CAMERA_WIDTH = 800;
    /**
     * 800 by 480 is the virtual screen that the camera and the ratio resolution policy use, a 5:3
     * aspect.
     */
    public final static int CAMERA_HEIGHT = 480;

    // Keyed by score / 1000
    public final static Map<Integer, Integer> BADGES;
    /**
     * Filled once when the class loads, with keys from 1 to 30. A score of 0 to 999 gives key 0
     * and no badge, 4500 gives key 4 (bus driver), and 31000 or more gives key 31 and no badge.
     */
    static
    {
        Map<Integer, Integer> map = new HashMap<Integer, Integer>();
        map.put(1, R.string.achievement_agoraphobe);
        map.put(2, R.string.achievement_backyard_explorer);
        map.put(3, R.string.achievement_school_kid);
        map.put(4, R.string.achievement_bus_driver);
        map.put(5, R.string.achievement_hotel_receptionist);
        map.put(6, R.string.achievement_baggage_handler);
        map.put(7, R.string.achievement_ground_crew);
        map.put(8, R.string.achievement_city_guide);
        map.put(9, R.string.achievement_geography_student);
        map.put(10, R.string.achievement_geography_graduate);
        map.put(11, R.string.achievement_air_traffic_controller);
        map.put(12, R.string.achievement_cabin_crew);
        map.put(13, R.string.achievement_travel_broker);
        map.put(14, R.string.achievement_park_ranger);
        map.put(15, R.string.achievement_adventurer);
        map.put(16, R.string.achievement_traveller);
        map.put(17, R.string.achievement_jet_setter);
        map.put(18, R.string.achievement_weatherman);
        map.put(19, R.string.achievement_geography_teacher);
        map.put(20, R.string.achievement_explorer);
        map.put(21, R.string.achievement_sailor);
        map.put(22, R.string.achievement_globe_trotter);
        map.put(23, R.string.achievement_tracker);
        map.put(24, R.string.achievement_apprentice_pilot);
        map.put(25, R.string.achievement_surveyor);
        map.put(26, R.string.achievement_cartographer);
        map.put(27, R.string.achievement_copilot);
        map.put(28, R.string.achievement_airline_pilot);
        map.put(29, R.string.achievement_travel_writer);
        map.put(30, R.string.achievement_diplomat);
        // After wrapping, any later put throws, so the table cannot change once the class has
        // loaded.
        BADGES = Collections.unmodifiableMap(map);
    }
}
