// Stand-in for the in-house base library (foundation.*), which no registry serves: makes the banner's page holders.
package foundation.widget.convenientbanner;

public interface CBViewHolderCreator<H> {
    H createHolder();
}
