/*
 * Public mutable fields grouped in one object with no methods or logic, including four numbered
 * pairs of personals strings.
 */
package com.prisanex.firewallpaper.wallpaperhd;

public class AdSettings {
    public String arab;
    public String blake;
    public long branding;
    public String devoted;
    public String personals11, personals12;
    public String personals21, personals22;
    public String personals31, personals32;
    public String personals41, personals42;
    public long query;
    public long upgrade;
    public String vanilla;
    public long vessels;
    public long wicked;

}
