/*
 * Fixed coupon categories, each pairing a display name with an index from 1 to 14; static lookups
 * scan every constant to map between the two.
 */
package com.ixtaren.app.deliveryapp.menum;

public enum CouponEnum {
	C1("女装",1),C2("母婴",2),C3("美妆",3),C4("居家日用",4),C5("鞋品",5),
	C6("美食",6),C7("文娱车品",7),C8("数码家电",8),C9("男装",9),C10("内衣",10),
	C11("箱包",11),C12("配饰",12),C13("户外",13),C14("家装家纺",14);
	// 成员变量
	private String name;
	private int index;

	// 构造方法
	private CouponEnum(String name, int index) {
		this.index = index;
		this.name = name;
	}

	// 遍历所有的枚举类，取枚举类中的name与index的关系
	// 根据index返回枚举的name
	public static String getName(int index) {
		for (CouponEnum c : CouponEnum.values()) {
			if (c.getIndex() == index) {
				return c.name;
			}
		}
		return null;
	}

	// 根据枚举的name获取index
	public static int getIndex(String name) {
		for (CouponEnum c : CouponEnum.values()) {
			if (name != null && name.equals(c.getName())) {
				return c.index;
			}
		}
		// Null or unmatched names give 0, which no constant uses; for example, C3's name gives 3,
		// and getName(15) gives null.
		return 0;
	}
	
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	
}
