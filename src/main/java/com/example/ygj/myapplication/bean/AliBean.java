/*
 * Plain holder for three strings, alisportsid, aliuid and type, with a getter and setter for each
 * and no checks; every field is null until set.
 */
package com.example.ygj.myapplication.bean;

public class AliBean
{
    private String alisportsid;
    private String aliuid;
    private String type;

    public String getAlisportsid()
    {
        return alisportsid;
    }

    public void setAlisportsid(String alisportsid)
    {
        this.alisportsid = alisportsid;
    }

    public String getAliuid()
    {
        return aliuid;
    }

    public void setAliuid(String aliuid)
    {
        this.aliuid = aliuid;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }
}
