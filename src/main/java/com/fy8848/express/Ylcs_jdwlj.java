/*
 * Holds one ylcs_jdwlj record as plain strings, filled field by field through one setter for each
 * of its 28 fields. The class has no getters, so toString is the only way values come back out,
 * and it prints just six of them.
 */
package com.fy8848.express;

/** One ylcs_jdwlj record (a posting) as XmlFormat reads it from a file. */
public class Ylcs_jdwlj {
	/**
	 * Every field stays null until its setter runs, and toString then prints the word null for it.
	 */
	private String pk;
	private String pkvalue;
	private String jwid;
	private String ifid;
	private String wpmc;
	private String wptz;
	private String wpsl;
	private String wpzl;
	private String ydh;
	private String jjsj;
	private String jjrsfz;
	private String jjdz;
	private String kdygh;
	private String remark;
	private String sfzzp;
	private String wpzp;
	private String ydzp;
	private String jd;
	private String wd;
	private String kyqk;
	private String jjrxm;
	private String jjrdz;
	private String jjrdh;
	private String sjrxm;
	private String sjrdz;
	private String sjrdh;
	private String zjlx;
	private String fwcs;

	/**
	 * The setters store the argument exactly as given, with no trimming, checks or conversion, so
	 * empty strings and nulls are kept.
	 */
	public void setPk(String pk) { this.pk = pk; }
	public void setPkvalue(String pkvalue) { this.pkvalue = pkvalue; }
	public void setJwid(String jwid) { this.jwid = jwid; }
	public void setIfid(String ifid) { this.ifid = ifid; }
	public void setWpmc(String wpmc) { this.wpmc = wpmc; }
	public void setWptz(String wptz) { this.wptz = wptz; }
	public void setWpsl(String wpsl) { this.wpsl = wpsl; }
	public void setWpzl(String wpzl) { this.wpzl = wpzl; }
	public void setYdh(String ydh) { this.ydh = ydh; }
	public void setJjsj(String jjsj) { this.jjsj = jjsj; }
	public void setJjrsfz(String jjrsfz) { this.jjrsfz = jjrsfz; }
	public void setJjdz(String jjdz) { this.jjdz = jjdz; }
	public void setKdygh(String kdygh) { this.kdygh = kdygh; }
	public void setRemark(String remark) { this.remark = remark; }
	public void setSfzzp(String sfzzp) { this.sfzzp = sfzzp; }
	public void setWpzp(String wpzp) { this.wpzp = wpzp; }
	public void setYdzp(String ydzp) { this.ydzp = ydzp; }
	public void setJd(String jd) { this.jd = jd; }
	public void setWd(String wd) { this.wd = wd; }
	public void setKyqk(String kyqk) { this.kyqk = kyqk; }
	public void setJjrxm(String jjrxm) { this.jjrxm = jjrxm; }
	public void setJjrdz(String jjrdz) { this.jjrdz = jjrdz; }
	public void setJjrdh(String jjrdh) { this.jjrdh = jjrdh; }
	public void setSjrxm(String sjrxm) { this.sjrxm = sjrxm; }
	public void setSjrdz(String sjrdz) { this.sjrdz = sjrdz; }
	public void setSjrdh(String sjrdh) { this.sjrdh = sjrdh; }
	public void setZjlx(String zjlx) { this.zjlx = zjlx; }
	public void setFwcs(String fwcs) { this.fwcs = fwcs; }

	@Override
	public String toString() {
		// Prints pk, pkvalue, ydh, jjrxm, sjrxm and fwcs in that order, for example
		// Ylcs_jdwlj{pk=..., ydh=YT1, ...}. The other twenty-two fields never appear.
		return "Ylcs_jdwlj{pk=" + pk + ", pkvalue=" + pkvalue + ", ydh=" + ydh + ", jjrxm=" + jjrxm + ", sjrxm=" + sjrxm + ", fwcs=" + fwcs + "}";
	}
}
