// Stands in for the platform's generated backend client (io.swagger.client), which is not served.
package io.swagger.client.model;

/** The two social buttons under the drawer menu: title, icon and the link each opens. */
public class SocialDto {
    public String primaryTitle;
    public ImageDto primaryIcon;
    public String primaryLink;
    public String secondaryTitle;
    public ImageDto secondaryIcon;
    public String secondaryLink;
}
