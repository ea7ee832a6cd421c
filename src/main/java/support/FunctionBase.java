/*
 * Base of the plug-in's tasks, holding how many arguments the task's invoke takes.
 */
package support;

import java.io.Serializable;

public abstract class FunctionBase implements Serializable {
    public final int arity;

    public FunctionBase(int arity) {
        this.arity = arity;
    }
}
