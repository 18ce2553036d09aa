/*
 * Abstract holder of an untyped target object that subclasses must dispose.
 */
package app.graphics.core;

public abstract class TargetHolder {

    protected Object target;

    public abstract void dispose();

    public Object getTarget()
    {
        return target;
    }


}
