/*
 * Mutable pair of an integer id and a name string, filled by the constructor and changeable
 * through setters; toString prints both with the name in single quotes, e.g.
 * HeatPagerRecycleLeftBean{id=3, name='a'}.
 */
package com.zaldevio.bean;

public class HeatPagerRecycleLeftBean {

    private int id;
    private String name;

    public HeatPagerRecycleLeftBean(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "HeatPagerRecycleLeftBean{" +
                "id=" + id +
                ", name='" + name + '\'' +
                '}';
    }
}
