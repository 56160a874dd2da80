// Stand-in for the host's plug-in failure (not served by any registry).
package com.mc.studio.features.manager;

public class FeatureException extends Exception
{
    private static final long serialVersionUID = 1L;

    public FeatureException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
