/*
 * Body of the assessment request; without annotations, its JSON keys are the field names age,
 * gender and coord.
 */
package com.telrivel.basic.data;

public class DoubaoRequest {
    public int age;
    public String gender;
    public String coord;
    public DoubaoRequest(int age, String gender, String coord){
        this.age=age; this.gender=gender; this.coord=coord;
    }
}
