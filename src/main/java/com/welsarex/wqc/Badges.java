/*
 * Numbers the game's thirty badges from 0 to 29 in alphabetical order of their names, as shared
 * int constants that any class can read by implementing the interface or by qualifying the name.
 * This numbering is separate from the score-based keys in Constants.BADGES: the adventurer badge
 * is 0 here but key 15 there, so a value from one cannot be used to look up the other.
 */
package com.welsarex.wqc;

public interface Badges {

    public static final int ADVENTURER_ID = 0;
    public static final int AGORAPHOBE_ID = 1;
    public static final int AIRCONTROL_ID = 2;
    public static final int AIRLINEPILOT_ID = 3;
    public static final int APPRENTICEPILOT_ID = 4;
    public static final int BACKYARDEXPLORER_ID = 5;
    public static final int BAGGAGEHANDLER_ID = 6;
    public static final int BUSDRIVER_ID = 7;
    public static final int CABINCREW_ID = 8;
    public static final int CARTOGRAPHER_ID = 9;
    public static final int CITYGUIDE_ID = 10;
    public static final int COPILOT_ID = 11;
    public static final int DIPLOMAT_ID = 12;
    public static final int EXPLORER_ID = 13;
    public static final int GEOGRADUATE_ID = 14;
    public static final int GEOSTUDENT_ID = 15;
    public static final int GEOTEACHER_ID = 16;
    public static final int GLOBETROTTER_ID = 17;
    public static final int GROUNDCREW_ID = 18;
    public static final int HOTELRECEIPTIONIST_ID = 19;
    public static final int JETSETTER_ID = 20;
    public static final int PARKRANGER_ID = 21;
    public static final int SAILOR_ID = 22;
    public static final int SCHOOLKID_ID = 23;
    public static final int SURVEYOR_ID = 24;
    public static final int TRACKER_ID = 25;
    public static final int TRAVELBROKER_ID = 26;
    public static final int TRAVELLER_ID = 27;
    public static final int TRAVELWRITER_ID = 28;
    /**
     * The highest ID is 29, one less than the number of badges.
     */
    public static final int WEATHERMAN_ID = 29;
}
