/*
 * Describes one visit rule: an id, the rule text and three status strings, with plain getters and
 * setters only.
 */
package com.selvotra.saijar.pojo;

public class RoomRulesListBean extends BaseBean {

    private String visit_rule_id;
    /**
     * All status values are strings with no set of allowed values here. The default and current
     * status are stored separately, so setting one leaves the other unchanged.
     */
    private String rule_default_stauts;
    private String rule_content;
    private String rule_stauts ;
    private String show_status ;


    public String getVisit_rule_id() {
        return visit_rule_id;
    }

    public void setVisit_rule_id(String visit_rule_id) {
        this.visit_rule_id = visit_rule_id;
    }

    public String getRule_default_stauts() {
        return rule_default_stauts;
    }

    public void setRule_default_stauts(String rule_default_stauts) {
        this.rule_default_stauts = rule_default_stauts;
    }

    public String getRule_content() {
        return rule_content;
    }

    public void setRule_content(String rule_content) {
        this.rule_content = rule_content;
    }

    public String getRule_stauts() {
        return rule_stauts;
    }

    public void setRule_stauts(String rule_stauts) {
        this.rule_stauts = rule_stauts;
    }

    public String getShow_status() {
        return show_status;
    }

    public void setShow_status(String show_status) {
        this.show_status = show_status;
    }
}
