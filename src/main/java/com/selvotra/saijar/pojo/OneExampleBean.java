package com.selvotra.saijar.pojo;

//自定义的案例 实体类
public class OneExampleBean extends BaseBean {
}
