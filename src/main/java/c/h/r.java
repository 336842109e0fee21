package c.h;

abstract class r extends q {

}
