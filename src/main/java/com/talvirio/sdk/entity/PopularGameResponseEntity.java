/*
 * Mirrors the nested reply JSON with two static nested classes, going from data to list to
 * recommendedPopularGame. Any level may be null when the reply lacks it, so readers must check
 * each step.
 */
package com.talvirio.sdk.entity;

import java.util.List;

/**
 * Popular game list reply: {"data":{"list":{"recommendedPopularGame":[...]}}}.
 */
public class PopularGameResponseEntity extends KSBaseEntity {
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public GameList list;

        public GameList getList() {
            return list;
        }
    }

    public static class GameList {
        public List<PopularGameEntity> recommendedPopularGame;

        public List<PopularGameEntity> getRecommendedPopularGame() {
            return recommendedPopularGame;
        }
    }
}
