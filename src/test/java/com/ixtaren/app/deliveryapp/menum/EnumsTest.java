package com.ixtaren.app.deliveryapp.menum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class EnumsTest {

    @Test
    public void orderStateCodesMapToLabelsAndBack() {
        assertEquals("已取货", OrderEnum.getName(111));
        assertEquals("已送达", OrderEnum.getName(120));
        assertEquals(111, OrderEnum.getIndex("已取货"));
        assertEquals(120, OrderEnum.getIndex("已送达"));
        assertNull(OrderEnum.getName(0));
        assertEquals(0, OrderEnum.getIndex(null));
        assertEquals(0, OrderEnum.getIndex("已取消"));
    }

    @Test
    public void couponCategoriesMapToLabelsAndBack() {
        assertEquals(14, CouponEnum.values().length);
        assertEquals("女装", CouponEnum.getName(1));
        assertEquals(14, CouponEnum.getIndex("家装家纺"));
        assertNull(CouponEnum.getName(15));
        assertEquals(0, CouponEnum.getIndex("汽车"));
    }
}
