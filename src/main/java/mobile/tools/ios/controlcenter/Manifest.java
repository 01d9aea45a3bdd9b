package mobile.tools.ios.controlcenter;

public final class Manifest 
{
  /** Permissions declared in the application manifest */
  public static final class permission
  {
     /**
      * The permission name is prefixed with this application's own package name.
      */
     public static final String C2D_MESSAGE		= "mobile.tools.ios.controlcenter.permission.C2D_MESSAGE";
  }     
}
