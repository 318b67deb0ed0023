// The controller of the remote designer page: gives the template its texts.
angular.module( 'remotedesigner' ).controller( 'RemoteDesignerController', [ '$scope', function( $scope ) {
    $scope.msg = window.messages;
} ] );
