/*
 * Order statuses, each pairing a display name with a status code from 99 to 150; static lookups
 * scan every constant to convert between code and name.
 */
package com.ixtaren.app.deliveryapp.menum;

public enum OrderEnum {
	/**
	 * 名字和下标对应
	 */
	OFFRECEIPT("待支付",99),
	RECEIPT("已接单",100),
	TAKE("已取货",111),
	SERVICE("已送达",120),
    UPLOAD("已上传",140),
    COMPLETE("已完成",150);

	// 成员变量
	private String name;
	private int index;

	// 构造方法
	private OrderEnum(String name, int index) {
		this.index = index;
		this.name = name;
	}

	// 遍历所有的枚举类，取枚举类中的name与index的关系
	// 根据index返回枚举的name
	public static String getName(int index) {
		for (OrderEnum c : OrderEnum.values()) {
			if (c.getIndex() == index) {
				return c.name;
			}
		}
		// A code between the listed ones, such as 101, matches nothing and gives null; getIndex
		// gives 0 for a null or unknown name.
		return null;
	}

	// 根据枚举的name获取index
	public static int getIndex(String name) {
		for (OrderEnum c : OrderEnum.values()) {
			if (name != null && name.equals(c.getName())) {
				return c.index;
			}
		}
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

	/**
	 * Setters change the single process-wide constant, so every later lookup sees the changed code
	 * or name.
	 */
	public void setIndex(int index) {
		this.index = index;
	}

	
}
