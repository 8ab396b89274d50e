package com.elvano.bcore.module.ai.Bean;

/**
 * One row of the model wheel: the name shown and the model type it selects. The padding rows at
 * either end are named "full" and have an empty type.
 */
public class ModelListBean {

    private String name;
    private String type;

    public ModelListBean(String name, String type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
