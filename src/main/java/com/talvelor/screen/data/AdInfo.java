package com.talvelor.screen.data;

/**
 * One lock-screen ad placement from the config: the name's prefix picks the network, unitId is
 * its placement, the highest priority wins and weight breaks ties at random.
 */
public class AdInfo
{
    private final String name;
    private final String unitId;
    private final int priority;
    /**
     * From the config, priority defaults to 0 and weight to 1.
     */
    private final int weight;

    /**
     * All fields are final; one config answer builds a fresh set.
     */
    public AdInfo(String name, String unitId, int priority, int weight)
    {
        this.name = name;
        this.unitId = unitId;
        this.priority = priority;
        this.weight = weight;
    }

    public String getName()
    {
        return name;
    }

    public String getUnitId()
    {
        return unitId;
    }

    public int getPriority()
    {
        return priority;
    }

    public int getWeight()
    {
        return weight;
    }
}
