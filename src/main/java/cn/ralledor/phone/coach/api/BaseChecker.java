package cn.ralledor.phone.coach.api;

/**
 * Function: 检查父类. <br/> 
 */  
public abstract class BaseChecker {

}
