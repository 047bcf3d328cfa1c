// Stand-in for mtopsdk's IMTOPDataObject: marker of request and response data beans.
package mtopsdk.mtop.domain;

public interface IMTOPDataObject {
}
