package com.valtavia.jmsx.entity;

/*加入购物车 (cart/addcart) 的返回*/
public class AddCartEntity {
}
