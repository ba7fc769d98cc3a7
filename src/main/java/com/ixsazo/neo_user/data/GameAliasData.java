package com.ixsazo.neo_user.data;

/**
 * One launcher icon of the app: the activity-alias that carries it and the name shown for it.
 */
public class GameAliasData {
    private final String alias;
    private final String value;

    public GameAliasData(String alias, String value) {
        this.alias = alias;
        this.value = value;
    }

    public String getAlias() {
        return alias;
    }

    public String getValue() {
        return value;
    }
}
