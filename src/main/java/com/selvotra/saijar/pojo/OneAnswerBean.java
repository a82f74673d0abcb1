package com.selvotra.saijar.pojo;

/*自定义的回答 实体类*/
public class OneAnswerBean extends BaseBean {


}
